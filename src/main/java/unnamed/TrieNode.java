/*
 * Integer-keyed trie node: children lead to the next nodes; value holds the TrieKey ending here.
 */
package unnamed;

import android.util.SparseArray;

public final class TrieNode {
	public final SparseArray children;
	public TrieKey value;

	public TrieNode(int size) {
		this.children = new SparseArray<>(size);
	}

	public final void addPath(TrieKey keyList, int offset, int key) {
		int pathKey = keyList.at(offset);
		TrieNode child = (TrieNode) this.children.get(pathKey);
		if (child == null) {
			int key2 = keyList.at(offset);
			child = new TrieNode(1);
			this.children.put(key2, child);
		}

		// Recurses until offset reaches key, so offset 0 and key 2 create or reuse three nodes,
		// the last storing keyList.
		if (key > offset) {
			child.addPath(keyList, offset + 1, key);
		} else {
			child.value = keyList;
		}

	}
}
