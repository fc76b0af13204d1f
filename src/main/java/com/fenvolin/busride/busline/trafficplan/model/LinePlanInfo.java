/*
 * Wraps one AMap bus route plan (BusPath) and its ordered steps so they can be passed between
 * Android components as a Parcelable. setOriginalData copies the route's cost, night-bus flag,
 * duration and distances into the outer object. The steps, the fastest flag and the stop count are
 * filled in by separate setters. Each nested step likewise takes its entrance, exit and walk from
 * an AMap BusStep. Both classes rebuild themselves from a Parcel by reading fields in the exact
 * order writeToParcel wrote them.
 */
package com.fenvolin.busride.busline.trafficplan.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.Doorway;
import com.amap.api.services.route.RouteBusWalkItem;

import java.util.List;

public class LinePlanInfo implements Parcelable{

	/**
	 * Lets a Parcel or Intent extra rebuild plans; createFromParcel delegates to the Parcel
	 * constructor.
	 */
	public static final Creator<LinePlanInfo> CREATOR = new Creator<LinePlanInfo>() {
		@Override
		public LinePlanInfo createFromParcel(Parcel in) {
			return new LinePlanInfo(in);
		}

		@Override
		public LinePlanInfo[] newArray(int size) {
			return new LinePlanInfo[size];
		}
	};
	private static final long serialVersionUID = 176775274335882497L;
	/**
	 * 总耗时(秒)
	 */
	private long duration;
	/**
	 * 公交费用(总花费）
	 */
	private float cost;
	/**
	 * 公交行驶距离
	 */
	private float busDistance;
	/**
	 * 总步行距离
	 */
	private float walkDistance;
	/**
	 * 是否是夜班车
	 */
	private boolean isNightBus;
	/**
	 * 方案步骤
	 */
	private List<LinePlanStepInfo> steps;

	/**
	 * 高德地图返回的原始数据
	 */
	private BusPath originalData;

	/**
	 * Set only through setFastest; setOriginalData leaves it unchanged.
	 */
	private boolean isFastest;

	/**
	 * Set only through setTotalBusStopCount and not derived here from the steps or the BusPath.
	 */
	private int totalBusStopCount;

	public LinePlanInfo() {

	}

	/**
	 * Reads fields in the same order writeToParcel writes them. Adding, removing or reordering a
	 * field on one side without the other misaligns every later read. A steps list that was null
	 * when written comes back as null.
	 */
	protected LinePlanInfo(Parcel in) {
		duration = in.readLong();
		cost = in.readFloat();
		busDistance = in.readFloat();
		walkDistance = in.readFloat();
		isNightBus = in.readByte() != 0;
		steps = in.createTypedArrayList(LinePlanStepInfo.CREATOR);
		originalData = in.readParcelable(BusPath.class.getClassLoader());
		totalBusStopCount = in.readInt();
		isFastest = in.readByte()!=0;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public float getCost() {
		return cost;
	}

	public void setCost(float cost) {
		this.cost = cost;
	}

	public float getBusDistance() {
		return busDistance;
	}

	public void setBusDistance(float busDistance) {
		this.busDistance = busDistance;
	}

	public float getWalkDistance() {
		return walkDistance;
	}

	public void setWalkDistance(float walkDistance) {
		this.walkDistance = walkDistance;
	}

	public boolean isNightBus() {
		return isNightBus;
	}

	public void setNightBus(boolean nightBus) {
		isNightBus = nightBus;
	}

	public List<LinePlanStepInfo> getSteps() {
		return steps;
	}

	public void setSteps(List<LinePlanStepInfo> steps) {
		this.steps = steps;
	}

	public BusPath getOriginalData() {
		return originalData;
	}

	public boolean isFastest() {
		return isFastest;
	}

	public void setFastest(boolean fastest) {
		isFastest = fastest;
	}

	public int getTotalBusStopCount() {
		return totalBusStopCount;
	}

	public void setTotalBusStopCount(int totalBusStopCount) {
		this.totalBusStopCount = totalBusStopCount;
	}

	/**
	 * Caches the BusPath's cost, night-bus flag, duration and distances in this object's own
	 * fields, so the getters and the Parcel form hold them directly. Steps, isFastest and
	 * totalBusStopCount are not touched and must be set separately. A null argument throws
	 * NullPointerException at the first getter call, after originalData has already been assigned.
	 */
	public void setOriginalData(@NonNull BusPath originalData) {
		this.originalData = originalData;
		setCost(originalData.getCost());
		setNightBus(originalData.isNightBus());
		setDuration(originalData.getDuration());
		setBusDistance(originalData.getBusDistance());
		setWalkDistance(originalData.getWalkDistance());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here is the wire format read back by LinePlanInfo(Parcel); keep both in
		// step.
		dest.writeLong(duration);
		dest.writeFloat(cost);
		dest.writeFloat(busDistance);
		dest.writeFloat(walkDistance);
		dest.writeByte((byte) (isNightBus ? 1 : 0));
		dest.writeTypedList(steps);
		// The whole BusPath is written as a Parcelable, so it travels alongside the summary fields
		// copied from it.
		dest.writeParcelable(originalData, flags);
		dest.writeInt(totalBusStopCount);
		dest.writeByte((byte) (isFastest?1:0));
	}

	/**
	 * One leg of a plan. stepType is meant to hold one of the five constants below, though
	 * setStepType accepts any int.
	 */
	public static class LinePlanStepInfo implements Parcelable{
		/**
		 * 步骤类型：公交
		 */
		public final static int BUS = 1;
		/**
		 * 步骤类型：地铁
		 */
		public final static int SUBWAY = 2;
		/**
		 * 步骤类型：火车
		 */
		public final static int RAILWAY = 3;
		/**
		 * 步骤类型：出租车
		 */
		public final static int TAXI = 4;
		/**
		 * 步骤类型：步行
		 */
		public final static int WALK = 5;

		public static final Creator<LinePlanStepInfo> CREATOR = new Creator<LinePlanStepInfo>() {
			@Override
			public LinePlanStepInfo createFromParcel(Parcel in) {
				return new LinePlanStepInfo(in);
			}

			@Override
			public LinePlanStepInfo[] newArray(int size) {
				return new LinePlanStepInfo[size];
			}
		};
		/**
		 * 高德地图返回的数据
		 */
		private BusStep originalData;
		/**
		 * 步骤类型
		 * @see LinePlanStepInfo
		 */
		private int stepType;
		private String stepName;
		/**
		 * 入口信息
		 */
		private Doorway entrance;
		/**
		 * 出口信息
		 */
		private Doorway exit;
		/**
		 * 起始站
		 */
		private String depName;
		/**
		 * 到达站
		 */
		private String arrName;
		/**
		 * 是否是第一个公交或地铁
		 */
		private boolean isFirst;
		/**
		 * 是否是最后一个公交或地铁
		 */
		private boolean isLast;
		/**
		 * 步行线路
		 */
		private RouteBusWalkItem walk;

		/**
		 * Mirrors writeToParcel field for field. Doorway and RouteBusWalkItem values that were
		 * null when written read back as null.
		 */
		protected LinePlanStepInfo(Parcel in) {
			originalData = in.readParcelable(BusStep.class.getClassLoader());
			stepType = in.readInt();
			stepName = in.readString();
			entrance = in.readParcelable(Doorway.class.getClassLoader());
			exit = in.readParcelable(Doorway.class.getClassLoader());
			depName = in.readString();
			arrName = in.readString();
			isFirst = in.readByte() != 0;
			isLast = in.readByte() != 0;
			walk = in.readParcelable(RouteBusWalkItem.class.getClassLoader());
		}

		public LinePlanStepInfo() {

		}

		public BusStep getOriginalData() {
			return originalData;
		}

		/**
		 * Copies entrance, exit and walk from the BusStep. stepType, stepName, the departure and
		 * arrival names and the first/last flags are not derived here and keep whatever their own
		 * setters stored.
		 */
		public void setOriginalData(@NonNull BusStep originalData) {
			this.originalData = originalData;
			setEntrance(originalData.getEntrance());
			setExit(originalData.getExit());
			setWalk(originalData.getWalk());
		}

		public int getStepType() {
			return stepType;
		}

		public void setStepType(int stepType) {
			this.stepType = stepType;
		}

		public String getStepName() {
			return stepName;
		}

		public void setStepName(String stepName) {
			this.stepName = stepName;
		}

		public Doorway getEntrance() {
			return entrance;
		}

		public void setEntrance(Doorway entrance) {
			this.entrance = entrance;
		}

		public Doorway getExit() {
			return exit;
		}

		public void setExit(Doorway exit) {
			this.exit = exit;
		}

		public String getDepName() {
			return depName;
		}

		public void setDepName(String depName) {
			this.depName = depName;
		}

		public String getArrName() {
			return arrName;
		}

		public void setArrName(String arrName) {
			this.arrName = arrName;
		}

		public boolean isFirst() {
			return isFirst;
		}

		public void setFirst(boolean first) {
			isFirst = first;
		}

		public boolean isLast() {
			return isLast;
		}

		public void setLast(boolean last) {
			isLast = last;
		}

		public RouteBusWalkItem getWalk() {
			return walk;
		}

		public void setWalk(RouteBusWalkItem walk) {
			this.walk = walk;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Must stay in the same order as LinePlanStepInfo(Parcel).
			dest.writeParcelable(originalData, flags);
			dest.writeInt(stepType);
			dest.writeString(stepName);
			dest.writeParcelable(entrance, flags);
			dest.writeParcelable(exit, flags);
			dest.writeString(depName);
			dest.writeString(arrName);
			dest.writeByte((byte) (isFirst ? 1 : 0));
			dest.writeByte((byte) (isLast ? 1 : 0));
			dest.writeParcelable(walk, flags);
		}
	}
}
