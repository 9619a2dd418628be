package com.novell.zenworks.utils.common.ipaddress;

import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a IP range, aka left boundary and right boundary, and the IP address ranges
 * in CIDR forms.<br>
 * This class uses BigInteger class to store left and right boundaries of the IP range. Clients can
 * perform following operations on IP range<br>
 * <ol>
 * <li>Construct a range using any of this form
 * <ol>
 * <li>Construct empty range
 * <li><code>
 * IPRange ipRange = new IPRange();
 * </code>
 * <li>Construct range using left and right boundary range
 * <li><code>
 * IPRange ipRange = new IPRange("10.1.5.50", "10.6.4.67");
 * </code>
 * <li>Construct range using IP address range in CIDR notation
 * <li><code>
 * IPRange ipRange = new IPRange("10.1.5.0/24");
 * </code>
 * </ol>
 * <li>Find whether an IP address is in this range
 * <li>Check if a range contains other range
 * <li>Find if there is an overlap between two ranges<br/>
 * There are 6 possible locations of two ranges<br/>
 * <code>
 *  (1) r1.left -----==------ r1.right   (2) r1.left --==--------- r1.right   (3) r1.left --==------ r1.right&nbsp;   (4) r1.left ---==------ r1.right
 *      r2.left -------------- r2.right            r2.left ----------------r2.right          r2.left -----==---- r2.right&nbsp;  r2.left ----------==--- r2.right&nbsp;
 *  (5)  r1.left -----------==----- r1.right  (6)  r1.left ---------== -- r1.right
 *       r2.left ------==--------- r2.right        r2.left --------------- r2.right
 * </code> Here, r1.left = left IP address of range r1 r1.right = right IP address of range r1
 * r2.left = left IP address of range r2 r2.right = right IP address of range r2
 * <li>Merge overlaping ranges
 * </ol>
 *
 */
public class IPRange {
    /**
     * <ul>
     * <li>DISJOINT_LEFT Two ranges do not have any overlap and range under verification is before the input range<br>
     *      {@code r1.left -----==------ r1.right }<br>
     *               {@code r2.left --------------- r2.right}
     * <li>INTERSECT_LEFT: Two ranges have common range and left boundary of range under verification falls before
     *      the left boundary of input range<br>
     *                 {@code r1.left -----==------ r1.right}<br>
     *                 {@code r2.left ------------------ r2.right}
     * <li>SUBSET: Range under verification is subset of input range<br>
     *      {@code r1.left ---------- r1.right}<br>
     *      {@code r2.left --------------------- r2.right}
     * <li>INTERSECT_RIGHT: Two ranges have common range and right boundary of range under verification
     * falls after the right boundary of input range<br>
     *     {@code  r1.left -----------==--- r1.right}<br>
     *     {@code  r2.left ---------------- r2.right}
     * <li>DISJOINT_RIGHT: Two ranges do not have any overlap and range under verification  is
     * after the input range<br>
     *           {@code r1.left ------------ r1.right}<br>
     *           {@code r2.left ---==-------- r2.right}
     * <li>SUPERSET: Range under verification is superset of input range<br>
     *         {@code r1.left ----------------------- r1.right}<br>
     *         {@code r2.left ------------- r2.right}
     * </ul>
     */
    public enum Location {
        DISJOINT_LEFT, INTERSECT_LEFT, SUBSET, INTERSECT_RIGHT, DISJOINT_RIGHT, SUPERSET
    }
    private String rangeAsString = null;
    private BigInteger rightBoundary;
    private BigInteger leftBoundary;
    private String rightBoundaryIPAddress;
    private String leftBoundaryIPAddress;
    private IPAddressType typeOfIP;

    /**
     * Default constructor.
     *
     */
    public IPRange() {
        // An empty range has both boundaries at zero and a null type, so findLocation and merge
        // against a typed range throw.
        leftBoundary = rightBoundary = BigInteger.ZERO;
        rightBoundaryIPAddress = "";
        leftBoundaryIPAddress = "";
    }

    /**
     * This constructor creates an IP address range with given start and and IP address.
     * It validates that start and end IP address has same IP class (IP v4 or IPv6 ).
     * 
     * @param startingIPAddress
     *            Start of IP address range
     * @param endingIPAddress
     *            End of IP address range
     * @throws IllegalArgumentException
     *             if
     *             <ul>
     *             <li>endingIPAddress is null or empty
     *             <li>startingIPAddress is null or empty
     *             <li>startingIPAddress and endingIPAddress are of different IP Address Class <br>
     *             <i>For example</I> 10.10.10.10 and 2001:0:130F::9C0:876A:130B</BR> 2001:0:130F::9C0:876A:130B and
     *             10.10.10.10
     *             </ul>
     * @see             IPAddressType
     */
    public IPRange(String startingIPAddress, String endingIPAddress) {

        String trimmedStartingIPAddress = trimIPAddress(startingIPAddress);
        String trimmedEndingIPAddress = trimIPAddress(endingIPAddress);

        if (!isValidIPAddress(trimmedStartingIPAddress, trimmedEndingIPAddress)) {
            throw new IllegalArgumentException("Invalid IP address");
        }
        // The boundaries are swapped if given in reverse.
        createIPRange(IPAddressUtil.getIPAddressBytes(trimmedStartingIPAddress), IPAddressUtil
                .getIPAddressBytes(trimmedEndingIPAddress));
        // The type and the stored strings use the untrimmed arguments, while the boundaries come
        // from the trimmed ones.
        typeOfIP = IPAddressType.getIPAddressType(startingIPAddress);
        leftBoundaryIPAddress = startingIPAddress;
        rightBoundaryIPAddress = endingIPAddress;
        rangeAsString = startingIPAddress + "-" + endingIPAddress;
    }

    /**
     * This constructor creates an IP address range from the given IP address range string. IP
     * address range string can be in following format
     * <ul>
     * <li>Range Format : 10.1.1.1-10.1.1.50</li>
     * <li>CIDR Format : 10.1.1.20/24</li>
     * </ul>
     * @param ipAddressRange
     *            IP address range string
     * @throws IllegalArgumentException
     *             If ipAddressRange is null or empty
     * @see             Location
     */
    public IPRange(String ipAddressRange) {
        String trimmedIPAddress = trimIPAddress(ipAddressRange);
        int indexOfHypen = trimmedIPAddress.indexOf("-");
        int indexOfCIDRKey = trimmedIPAddress.indexOf("/");
        // A single address becomes a range of one address.
        if ((indexOfHypen == -1) && (indexOfCIDRKey == -1)) {
            createIPRangeFromRange(trimmedIPAddress, trimmedIPAddress);
        } else if (indexOfHypen > 0) {
            // Splits the untrimmed input, and takes only the first two parts; each part is trimmed
            // before validation.
            String[] rangeAddresses = ipAddressRange.split("-");
            createIPRangeFromRange(rangeAddresses[0].trim(), rangeAddresses[1].trim());
        } else if (indexOfCIDRKey > 0) {
            createIPRangeFromCIDR(trimmedIPAddress);
        } else {
            throw new IllegalArgumentException("Invalid IP address range " + ipAddressRange);
        }
        // Keeps the caller's text as given, untrimmed, for toString.
        rangeAsString = ipAddressRange;
    }

    /**
     * This method returns IP Address class of this IP address range
     * 
     * @return IPv4 or IPv6
     * @see             IPAddressType
     */
    public String getIPAddressType() {
        return String.valueOf(typeOfIP);
    }

    /**
     * This method returns the left boundary of the IP address range
     * 
     * @return BigInteger
     */
    public BigInteger getLeftBoundary() {
        return leftBoundary;
    }

    /**
     * This method returns the right boundary of the IP address range
     * 
     * @return BigInteger
     */
    public BigInteger getRightBoundary() {
        return rightBoundary;
    }

    /**
     * This method returns the left boundary of the IP address range as IP address string
     * @return String
     */
    public String getLeftBoundaryIPAddress() {
        return leftBoundaryIPAddress;
    }

    /**
     * This method returns the right boundary of the IP address range as IP address string
     * @return String
     */
    public String getRightBoundaryIPAddress() {
        return rightBoundaryIPAddress;
    }

    /**
     * This method returns the value of left boundary of the IP address range as long value
     * @return long
     */
    public long getLeftBoundaryAsLong() {
        // longValue keeps only the low 64 bits, so IPv6 values are truncated.
        return leftBoundary != null ? leftBoundary.longValue() : 0;
    }

    /**
     * This method returns the value of right boundary of the IP address range as long value
     * @return long
     */
    public long getRightBoundaryAsLong() {
        return rightBoundary != null ? rightBoundary.longValue() : 0;
    }

    /**
     * This method creates an IP range object from a CIDR value string<br/>
     * <i>For example</i> CIDR string 10.1.1.0/24 represents an IP address range from 10.1.1.0 to
     * 10.1.1.255
     * @param cidr
     *            CIDR string
     * @throws IllegalArgumentException
     *             If cidr is invalid or its prefix length is zero
     * @see             Location
     */
    private void createIPRangeFromCIDR(String cidr) {
        String[] rangeAddresses = cidr.split("/");
        String ipAddressInCIDR = rangeAddresses[0].trim();
        IPAddressType ipAddressType = IPAddressType.getIPAddressType(ipAddressInCIDR);
        // A prefix past 32 for IPv4 or 128 for IPv6 is not rejected here, and non-numeric text
        // throws NumberFormatException.
        int networkPart = Integer.parseInt(rangeAddresses[1].trim());

        //
        // A prefix length of zero is rejected.
        //
        if (networkPart == 0) {
            throw new IllegalArgumentException("Invalid CIDR format " + cidr);
        }

        ByteBuffer maskBuffer;
        int targetSize;
        if (ipAddressType == IPAddressType.IPv4) {
            maskBuffer = ByteBuffer.allocate(4).putInt(0xFFFFFFFF);
            targetSize = 4;
        } else {
            maskBuffer = ByteBuffer.allocate(16).putLong(0xFFFFFFFFFFFFFFFFL).putLong(
                    0xFFFFFFFFFFFFFFFFL);
            targetSize = 16;
        }

        //
        // Convert the maskBuffer from Big endian to Big integer value.
        // Convert the Big integer value to its complement and right shift to get the network mask.
        //
        BigInteger mask = new BigInteger(1, maskBuffer.array()).not().shiftRight(networkPart);

        //
        // Wrap the given CIDR ip address and convert to Big integer value.
        //
        ByteBuffer buffer = ByteBuffer.wrap(IPAddressUtil.getIPAddressBytes(ipAddressInCIDR));
        BigInteger ipVal = new BigInteger(1, buffer.array());

        //
        // calculate start and end ips as big integer values.
        //
        BigInteger startIP = ipVal.and(mask);
        BigInteger endIP = startIP.add(mask.not());

        // Round-tripping through toByteArray with a positive sign keeps the boundaries
        // non-negative, comparable with ranges built from address bytes.
        leftBoundary = new BigInteger(1, startIP.toByteArray());
        rightBoundary = new BigInteger(1, endIP.toByteArray());

        // toByteArray may add a sign byte or drop leading zeros, so the bytes are cut or padded to
        // exactly 4 or 16 before formatting.
        byte[] startIPArr = toBytes(startIP.toByteArray(), targetSize);
        byte[] endIPArr = toBytes(endIP.toByteArray(), targetSize);

        //
        // Convert the BigInteger startIP and endIP to a string IP address format.
        //
        if (ipAddressType == IPAddressType.IPv4) {
            leftBoundaryIPAddress = IPAddressUtil.ipv4AddressBytesToString(startIPArr);
            rightBoundaryIPAddress = IPAddressUtil.ipv4AddressBytesToString(endIPArr);

        } else if (ipAddressType == IPAddressType.IPv6) {
            leftBoundaryIPAddress = IPAddressUtil.getCompressedIpv6Format(IPAddressUtil
                    .ipv6AddressBytesToString(startIPArr));
            rightBoundaryIPAddress = IPAddressUtil.getCompressedIpv6Format(IPAddressUtil
                    .ipv6AddressBytesToString(endIPArr));
        }

        typeOfIP = ipAddressType;
    }

    /**
     * This utility method converts the big integer byte array to target byte array of specified
     * size(4 or 16).
     * 
     * @param byteArray
     *            The input byte array to be considered.
     * @param targetSize
     *            Target size of the byte array. It must be either 4 or 16
     * @return byte[] converted byte array.
     */
    private byte[] toBytes(byte[] byteArray, int targetSize) {
        List<Byte> tempList = new ArrayList<Byte>();
        for (int counter = 0; counter < targetSize; counter++) {
            // Copies from the least significant end, so extra leading bytes (such as a sign byte)
            // beyond targetSize are dropped.
            if ((byteArray.length - 1 - counter) >= 0) {
                tempList.add(0, byteArray[byteArray.length - 1 - counter]);
            } else {
                break;
            }
        }

        int size = tempList.size();
        // Left-pads with zeros when the input is shorter than targetSize, for example 3 bytes to 4
        // for 0.1.2.3.
        for (int i = 0; i < (targetSize - size); i++) {
            tempList.add(0, (byte) 0);
        }

        byte[] finalByteArray = new byte[tempList.size()];
        for (int i = 0; i < tempList.size(); i++) {
            finalByteArray[i] = tempList.get(i);
        }
        return finalByteArray;
    }

    /**
     * This method creates an IP range with the given range.
     * 
     * @param startingAddress
     *            The starting IP address range
     * @param endingAddress
     *            The ending IP address range.
     */
    private void createIPRangeFromRange(String startingAddress, String endingAddress) {
        if (!isValidIPAddress(startingAddress, endingAddress)) {
            throw new IllegalArgumentException("Invalid IP address");
        }
        createIPRange(IPAddressUtil.getIPAddressBytes(startingAddress), IPAddressUtil
                .getIPAddressBytes(endingAddress));
        leftBoundaryIPAddress = startingAddress;
        rightBoundaryIPAddress = endingAddress;
        typeOfIP = IPAddressType.getIPAddressType(startingAddress);
    }

    private void createIPRange(byte[] startingIPAddress, byte[] endingIPAddress) {
        /* ipAddress in byte format converted to Biginteger */
        leftBoundary = new BigInteger(1, startingIPAddress);
        rightBoundary = new BigInteger(1, endingIPAddress);
        // The boundaries are swapped when start is greater than end, so leftBoundary is never
        // above rightBoundary. The string boundaries are not swapped.
        if (leftBoundary.compareTo(rightBoundary) == 1) {
            BigInteger temp = leftBoundary;
            leftBoundary = rightBoundary;
            rightBoundary = temp;
        }
    }

    /**
     * This method sets up the IP range for given start and end IP address
     */
    private void createIPRange(InetAddress startingIPAddress, InetAddress endingIPAddress) {

        if (!isValidIPAddress(startingIPAddress.getHostAddress(), endingIPAddress.getHostAddress())) {
            throw new IllegalArgumentException("Invalid IP address");
        }
        /* ipAddress in byte format converted to Biginteger */
        leftBoundary = new BigInteger(1, startingIPAddress.getAddress());
        rightBoundary = new BigInteger(1, endingIPAddress.getAddress());

        if (leftBoundary.compareTo(rightBoundary) == 1) {
            BigInteger temp = leftBoundary;
            leftBoundary = rightBoundary;
            rightBoundary = temp;
        }
        typeOfIP = IPAddressType.getIPAddressType(startingIPAddress.getHostAddress());
    }

    /**
     * This method validates the IP address format. It validates the format against either IPv4 or
     * IPv6 format of IP address. It returns true if IP address is in either IPv4 or IPv6 format
     * otherwise return false.
     * 
     * @param ipAddress
     *            The IP address which needs to be validated.
     * @return boolean
     */
    protected boolean isValidIPAddress(String ipAddress) {
        return IPAddressUtil.isValidIPAddress(ipAddress);
    }

    /**
     * This method validates given start and end IP addresses are either in IPv4 or IPv6 format. It
     * returns true if both IP addresses are valid and in the same format, otherwise it throws.
     * 
     * @param startingIPAddress
     *            The starting IP address.
     * @param endingIPAddress
     *            The ending IP address.
     * @return boolean
     * @throws IllegalArgumentException
     *             Either start/end IP address is invalid or both IP address are not of same type
     */
    protected boolean isValidIPAddress(String startingIPAddress, String endingIPAddress) {
        // Never returns false; any failure throws.
        boolean validRange = isValidIPAddress(startingIPAddress)
                && isValidIPAddress(endingIPAddress);

        if (!validRange) {
            throw new IllegalArgumentException("At least one IP address is invalid. "
                    + "Input IP addresses = " + startingIPAddress + ", " + endingIPAddress);
        }

        IPAddressType startIPType = IPAddressType.getIPAddressType(startingIPAddress);
        IPAddressType endIPType = IPAddressType.getIPAddressType(endingIPAddress);

        if (startIPType != endIPType) {
            throw new IllegalArgumentException(
                    "Both IP address are not from the same IP Class. " + "Start IP type = "
                            + startIPType + ", End IP type = " + endIPType);
        }

        return true;
    }

    private boolean contains(BigInteger ipAddress) {
        // Inclusive at both ends.
        return (leftBoundary.compareTo(ipAddress) != 1)
                && (rightBoundary.compareTo(ipAddress) != -1);
    }

    private String trimIPAddress(String ipAddress) {
        if ((ipAddress == null) || (ipAddress.trim().length() == 0)) {
            throw new IllegalArgumentException("Invalid ipAddress = (" + ipAddress + ")");
        }
        return ipAddress.trim();
    }

    /**
     * This method checks whether IP range object contains passed IP Address.
     * 
     * @param ipAddress
     *            IP Address to be found
     * @return true if IP range contains passed IP Address, else false
     * @throws IllegalArgumentException
     *             if passed IP address is invalid or of different Class
     */
    public boolean contains(String ipAddress) {
        String trimmedIPAddress = trimIPAddress(ipAddress);
        // The type is checked before validation, so an invalid address throws from
        // getIPAddressType rather than returning false.
        if (typeOfIP != IPAddressType.getIPAddressType(trimmedIPAddress)) {
            throw new IllegalArgumentException(
                    "IP Range Classes are different, hence can't search");
        }
        return isValidIPAddress(trimmedIPAddress) ? contains(new BigInteger(1,
                IPAddressUtil.getIPAddressBytes(trimmedIPAddress))) : false;
    }

    /**
     * This method checks whether this existing IP range contains the input IP range
     * 
     * @param givenIPRange
     *            input IP range
     * @return true if this IP range is superset of the input IP range, else false.
     */
    protected boolean contains(IPRange givenIPRange) {
        // True for equal ranges as well.
        return (leftBoundary.compareTo(givenIPRange.getLeftBoundary()) != 1)
                && (rightBoundary.compareTo(givenIPRange.getRightBoundary()) != -1);
    }

    /**
     * This method finds the relative location of input IP range and existing IP range. Refer Location enum for
     * more details
     *
     * @param givenIPRange
     *            input IP range
     * @return location of two IP ranges (input and existing ranges)
     * @see             Location
     */
    public Location findLocation(IPRange givenIPRange) {
        if (typeOfIP != givenIPRange.typeOfIP) {
            throw new IllegalArgumentException(
                    "IP Range Classes are different, hence can't find location");
        }

        return contains(givenIPRange) ? Location.SUBSET : givenIPRange.contains(this) ? Location.SUPERSET
                : ((contains(givenIPRange.getLeftBoundary()) || (getRightBoundary().add(BigInteger.ONE)
                        .compareTo(givenIPRange.getLeftBoundary()) == 0)) ? (Location.INTERSECT_RIGHT)
                        : (contains(givenIPRange.getRightBoundary()) || (getLeftBoundary().subtract(
                                BigInteger.ONE).compareTo(givenIPRange.getRightBoundary()) == 0)) ? (Location.INTERSECT_LEFT)
                                : (getLeftBoundary().compareTo(givenIPRange.getRightBoundary()) == 1) ? (Location.DISJOINT_LEFT)
                                        : (getRightBoundary().compareTo(
                                                givenIPRange.getLeftBoundary()) == -1) ? (Location.DISJOINT_RIGHT)
                                                : (Location.INTERSECT_LEFT));
    }

    /**
     * This method merges input IP range with this existing IP range. Both IP ranges should either have
     * {@code Location.SUBSET} or {@code Location.INTERSECT_X}, otherwise it throws {@code IllegalArgumentException}
     *
     * @param givenIPRange IP range to be merged to existing IP range
     * @throws IllegalArgumentException if input IP range can not be merged
     * @see             Location
     */
    public void merge(IPRange givenIPRange) {

        if (typeOfIP != givenIPRange.typeOfIP) {
            throw new IllegalArgumentException("IP Range Classes are different, hence can't merge");
        }

        Location location = findLocation(givenIPRange);

        if ((location == Location.DISJOINT_LEFT) || (location == Location.DISJOINT_RIGHT)) {
            throw new IllegalArgumentException("Can't merge nonintersecting IP ranges");
        }

        // The numeric boundaries, string boundaries and rangeAsString widen together.
        if (leftBoundary.compareTo(givenIPRange.getLeftBoundary()) == 1) {
            leftBoundary = givenIPRange.getLeftBoundary();
            leftBoundaryIPAddress = givenIPRange.getLeftBoundaryIPAddress();
            rangeAsString = leftBoundaryIPAddress + "-" + rightBoundaryIPAddress;
        }

        if (rightBoundary.compareTo(givenIPRange.getRightBoundary()) == -1) {
            rightBoundary = givenIPRange.getRightBoundary();
            rightBoundaryIPAddress = givenIPRange.getRightBoundaryIPAddress();
            rangeAsString = leftBoundaryIPAddress + "-" + rightBoundaryIPAddress;
        }
    }

    /**
     * This method returns the IP range String if constructed from IP range string. If constructed
     * from start and end IP addresses it returns the string 'left_boundary_ip-right_boundary_ip'.
     * 
     * @return returns IP range as string.
     */
    @Override
    public String toString() {
        return rangeAsString;
    }
}
