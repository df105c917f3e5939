/*
 * Holds a seed string and an array of names, compared by value, as a test payload that does not
 * implement Serializable. Its public no-arg constructor and name accessors let it be built without
 * arguments.
 */
package test.wrapper;

public class UnSerializableObject {
	private String[] name;
	private String seed;

	public String[] getName() {
		return name;
	}

	public void setName(String[] name) {
		this.name = name;
	}

	public UnSerializableObject() {
		
	}

	/**
	 * Every entry is the seed itself, so seed "x" with size 2 gives ["x", "x"] and prints as
	 * "x[x,x,]".
	 */
	public UnSerializableObject(String seed, int size) {
		this.name = new String[size];
		this.seed = seed;

		for (int i = 0; i < size; i++) {
			this.name[i] = seed;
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
		if (!(obj instanceof UnSerializableObject)) {
			return false;
		}

		UnSerializableObject sobj = (UnSerializableObject) obj;
		if (!equal(this.seed, sobj.seed)) {
			return false;
		}

		// A null array counts as size -1, so a null array and an empty array are unequal.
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
