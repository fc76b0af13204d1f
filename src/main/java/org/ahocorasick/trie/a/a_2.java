package org.ahocorasick.trie.a;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects every item handed to it into a list.
 */
public class a_2 implements b {

	private List<org.ahocorasick.trie.a_2> a = new ArrayList<>();

	@Override
	public void a(org.ahocorasick.trie.a_2 match) {
		a.add(match);
	}

	/**
	 * Returns the live list rather than a copy, so later additions show through it.
	 */
	public List<org.ahocorasick.trie.a_2> a() {
		return a;
	}

}
