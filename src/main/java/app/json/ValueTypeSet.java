package app.json;

/**
 * Each marker is a plain ValueType instance, distinct from every other one and from RAW, DOUBLE,
 * INTEGER and OTHER. Because equality is identity, convertNumber treats every marker like OTHER
 * and leaves numbers unconverted.
 */
public class ValueTypeSet extends ValueType {
	public static final ValueType markerE = new ValueType();
	public static final ValueType markerF = new ValueType();
	public static final ValueType markerG = new ValueType();
	public static final ValueType markerH = new ValueType();
	public static final ValueType markerI = new ValueType();
	public static final ValueType markerJ = new ValueType();
	public static final ValueType markerK = new ValueType();
	public static final ValueType markerL = new ValueType();
	public static final ValueType markerM = new ValueType();
	public static final ValueType markerN = new ValueType();
	public static final ValueType markerO = new ValueType();
	public static final ValueType markerP = new ValueType();
	public static final ValueType markerQ = new ValueType();
	public static final ValueType markerR = new ValueType();
	public static final ValueType markerS = new ValueType();
	public static final ValueType markerT = new ValueType();
	public static final ValueType markerU = new ValueType();
	public static final ValueType markerV = new ValueType();
	public static final ValueType markerW = new ValueType();
	public static final ValueType markerX = new ValueType();
	public static final ValueType markerY = new ValueType();
	public static final ValueType markerZ = new ValueType();
	public static final ValueType markerCapA = new ValueType();
	public static final ValueType markerCapB = new ValueType();
	public static final ValueType markerCapC = new ValueType();
	public static final ValueType markerCapD = new ValueType();
	public static final ValueType markerCapE = new ValueType();
	public static final ValueType markerCapF = new ValueType();
}
