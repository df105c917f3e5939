/*
 * Extends the non-serializable class with its own copies of the name array and seed, so Java
 * serialization carries these. Because the superclass is not Serializable, deserialization runs
 * its public no-arg constructor and leaves the superclass fields null. Instances are compared by
 * seed and then by the name array, entry by entry.
 */
package test.wrapper;

import java.io.Serializable;

public class SerializableObject extends UnSerializableObject implements Serializable {
	private static final long serialVersionUID = -7306447148552493443L;
	private String[] name;
	private String seed;

	public String[] getName() {
		return name;
	}

	public void setName(String[] name) {
		this.name = name;
	}

	public SerializableObject() {

	}

	/**
	 * Each entry is the seed followed by its index, so seed "a" and size 2 give ["a0", "a1"]. A
	 * null seed concatenates as "null0", "null1" and so on.
	 */
	public SerializableObject(String seed, int size) {
		this.name = new String[size];
		this.seed = seed;

		for (int i = 0; i < size; i++) {
			this.name[i] = seed + i;
		}
	}

	public String toString() {
		StringBuilder builder = new StringBuilder(seed == null ? "" : seed);
		if (this.name != null) {
			builder.append("[");
			for (int i = 0; i < name.length; i++) {
				builder.append(name[i]).append(",");
			}
			builder.append("]");
		}

		return builder.toString();
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof SerializableObject)) {
			return false;
		}

		SerializableObject sobj = (SerializableObject) obj;
		if (!equal(this.seed, sobj.seed)) {
			return false;
		}

		// size maps a null array to -1, so a null array never equals an empty one. Matching
		// lengths also keep the loop's index into sobj.name in range.
		if (size(this.name) != size(sobj.name)) {
			return false;
		}

		if (this.name != null) {
			for (int i = 0; i < name.length; i++) {
				if (!equal(this.name[i], sobj.name[i])) {
					return false;
				}
			}
			return true;
		} else {
			return true;
		}
	}

	private boolean equal(String str1, String str2) {
		return (str1 == null) ? str2 == null : str1.equals(str2);
	}

	private int size(String[] name) {
		return (name == null) ? -1 : name.length;
	}

}
