/*
 * Mutable pair of an int key and an untyped value; the one-argument constructor leaves value null.
 */
package app.threading;

public class IntObjectPair {
	public int key;
	public Object value;

    public IntObjectPair(int key) {
        this.key = key;
        this.value = null;
    }
	
	public IntObjectPair(int key, Object value) {
		this.key = key;
		this.value = value;
	}
	
	public int getKey() {
		return key;
	}
	
	public Object getValue() {
		return value;
	}
}
