package org.ahocorasick.trie.a;

import org.ahocorasick.trie.Emit;

public interface EmitHandler {

	/**
	 * Receives one item; DefaultEmitHandler appends every item it is given, duplicates included.
	 */
	void emit(Emit match);

}
