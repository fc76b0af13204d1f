package org.ahocorasick.trie.a;

import java.util.ArrayList;
import java.util.List;

import org.ahocorasick.trie.Emit;

/**
 * Collects every item handed to it into a list.
 */
public class DefaultEmitHandler implements EmitHandler {

	private List<Emit> emits = new ArrayList<>();

	@Override
	public void emit(Emit match) {
		emits.add(match);
	}

	/**
	 * Returns the live list rather than a copy, so later additions show through it.
	 */
	public List<Emit> getEmits() {
		return emits;
	}

}
