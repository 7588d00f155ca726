/*
 * Defines five distinct int constants, 1 through 5; implementing classes can use them unqualified.
 */
package apps.shiva.mp3merger;

public interface States {
	public static final int zip=1;
	public static final int unzip=2;
	public static final int rate=3;
	public static final int morepps=4;
	public static final int options=5;
}
