package com.novell.zenworks.scep.objects;

import java.math.BigInteger;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * How the device enrolls for its identity certificate: the SCEP server's URL, the key length, the
 * challenge password, the subject DN, and the serial number of the CA certificate to trust.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class SCEPConfigBean {
	private String url;
	/**
	 * A BigInteger, because certificate serial numbers can be longer than a long.
	 */
	private BigInteger serialNumber;
	/**
	 * The key length; 0 when the JSON leaves it out.
	 */
	private int keyLength;
	private String challengePassword;
	private String subject;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public BigInteger getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(BigInteger serialNumber) {
		this.serialNumber = serialNumber;
	}

	public int getKeyLength() {
		return keyLength;
	}

	public void setKeyLength(int keyLength) {
		this.keyLength = keyLength;
	}

	public String getChallengePassword() {
		return challengePassword;
	}

	public void setChallengePassword(String challengePassword) {
		this.challengePassword = challengePassword;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
