package org.ahocorasick.trie.a;

public interface b {

	/**
	 * Receives one item; a_2 appends every item it is given, duplicates included.
	 */
	void a(org.ahocorasick.trie.a_2 match);

}
