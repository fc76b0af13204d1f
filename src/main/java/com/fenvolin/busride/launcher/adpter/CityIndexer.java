/*
 * Sorts a city list by the case-insensitive pinyin spelling of each name, then groups runs of
 * cities sharing an upper-cased first letter into Section objects built from a start index, the
 * letter and a count. Through WheelAdapter, a wheel shows each letter as item text and the group's
 * size as item value. getSectionAt and getSectionIndex map a position in the sorted list back to
 * its group. The constructor sorts the caller's list in place.
 */
package com.fenvolin.busride.launcher.adpter;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.fenvolin.busride.launcher.model.Section;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.widget.scroller.WheelAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CityIndexer implements WheelAdapter {
  /**
   * Groups in sorted order; buildSections always appends a final one, so the list is never empty
   * after construction.
   */
  private List<Section> sections;
  /**
   * The caller's list itself, sorted in place by buildSections rather than copied.
   */
  private List<CityInfo> cities;

  public CityIndexer(List<CityInfo> cityInfoList) {
    buildSections(cityInfoList);
  }

  @Override
  public int getItemCount() {
    return sections.size();
  }

  @Override
  public String getItemText(int index) {
    return sections.get(index).getTitle();
  }

  @Override
  public int getItemValue(int index) {
    // The wheel value is the number of cities under that letter, not a position.
    return sections.get(index).getWeight();
  }

  /**
   * Returns the first section whose getIndex() + getWeight() exceeds the position; with A at 0
   * weight 3 and B at 3 weight 2, position 4 gives B.
   */
  public Section getSectionAt(int sectionIndex) {
    // 根据位置找到所属的 Section，找不到时返回最后一个
    for (Section s : sections) {
      if (sectionIndex < (s.getIndex() + s.getWeight())) {
        return s;
      }
    }
    return sections.get(sections.size() - 1);
  }

  /**
   * Uses the same scan as getSectionAt but returns the list index, and falls back to 0 instead of
   * the last index; with the sections above, position 4 gives 1 and position 9 gives 0.
   */
  public int getSectionIndex(int position) {
    // 根据每组汉字的下标 找到每组title的下标
    int index = 0;
    if (sections != null) {
      for (int i = 0; i < sections.size(); i++) {
        Section s = sections.get(i);
        if (position < s.getIndex() + s.getWeight()) {
          index = i;
          break;
        }
      }
    }
    return index;
  }

  public int getSectionStart(int index) {
    return sections.get(index).getIndex();
  }

  /**
   * 根据首字母将城市列表排序并分类，计算出每类的size 最终形成Section对象列表
   *
   * @param ids 需要转换的城市列表
   */
  private void buildSections(List<CityInfo> ids) {
    this.cities = ids;
    this.sections = new ArrayList<>();
    final Comparator<String> insensitiveStringComparator =
        String.CASE_INSENSITIVE_ORDER;
    Collections.sort(
        cities,
        (lhs, rhs) -> {
          // Null or empty names are passed to Pinyin as an empty name.
          String lhsName = TextUtils.isEmpty(lhs.getCity()) ? "" : lhs.getCity();
          String rhsName = TextUtils.isEmpty(rhs.getCity()) ? "" : rhs.getCity();
          final String lhsCollationKey = Pinyin.toPinyin(lhsName, "");
          final String rhsCollationKey = Pinyin.toPinyin(rhsName, "");
          // Comparing full pinyin case-insensitively keeps cities with the same first letter
          // adjacent, which the grouping loop below depends on.
          return insensitiveStringComparator.compare(lhsCollationKey, rhsCollationKey);
        });

    CityInfo cityInfo;
    String firstLetter;
    String lastLetter = null;
    int count = 0;
    for (int i = 0; i < cities.size(); i++) {
      cityInfo = cities.get(i);
      String first = Pinyin.toPinyin(cityInfo.getCity(), "");
      firstLetter = firstLetter(first);
      // The first city seeds lastLetter so it is counted in its own group instead of closing an
      // empty one.
      if (lastLetter == null) {
        lastLetter = firstLetter;
      }
      // 比较前一个和后一个定位字,相同则计数器加1
      if (lastLetter.compareTo(firstLetter) == 0) {
        count++;
      } else {
        // When the letter changes at index i, the finished group is the count entries before i;
        // letters A, A, B give Section(0, "A", 2) at i = 2.
        sections.add(new Section(i - count, lastLetter, count));
        // The current city opens the new group, so the new group already holds one entry.
        count = 1; // NOT 0
      }
      // 更新前后定位字
      lastLetter = firstLetter;
    }

    // Closes the last group, which the loop never flushes; continuing the example, size 3 and
    // count 1 give Section(2, "B", 1).
    sections.add(new Section(cities.size() - count, lastLetter, count));
  }

  private String firstLetter(String letter) {
    // Empty pinyin yields an empty letter; otherwise the first character is upper-cased so "a" and
    // "A" fall in one group.
    return TextUtils.isEmpty(letter) ? "" : String.valueOf(letter.charAt(0)).toUpperCase();
  }
}
