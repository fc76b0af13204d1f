/*
 * Stand-in for the match ("emit") class of the Aho-Corasick library that the project keeps under
 * obfuscated names (org.ahocorasick.trie.a.*); the library is not served. The tree only collects
 * such matches and calls none of their members.
 */
package org.ahocorasick.trie;

public class a_2 {
}
