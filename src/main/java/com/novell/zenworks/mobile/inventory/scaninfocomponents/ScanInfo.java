/*
 * Builds the scan-information child record, stamping its start and end with the GMT time at
 * construction; the scan type key is present but holds null.
 */
package com.novell.zenworks.mobile.inventory.scaninfocomponents;

import com.novell.zenworks.mobile.inventory.constants.scaninfoconstants.ScanInfoParameters;
import com.novell.zenworks.mobile.inventory.constants.scaninfoconstants.ScaninfoChildComponents;
import com.novell.zenworks.mobile.inventory.mifcomponents.AbstractChildComponent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;

public class ScanInfo extends AbstractChildComponent
{
	/**
	 *construct ScanInfo child component object.
	 */
	public ScanInfo()
	{
		this.componentName = ScaninfoChildComponents.SCAN_INFO.name();

		componentValuesMap = new HashMap<String, String>();
		// The time is read once and used for both keys, so START and END are equal when the object
		// is built.
		String timeStamp = currentTimeStampValue();
		componentValuesMap.put(ScanInfoParameters.START.name(), timeStamp);
		componentValuesMap.put(ScanInfoParameters.END.name(), timeStamp);
		componentValuesMap.put(ScanInfoParameters.SCAN_TYPE.name(), null);

	}

	private String currentTimeStampValue()
	{
		String s = "";
		// Any exception while formatting is dropped, and the starting value is returned.
		try
		{
			TimeZone tz = TimeZone.getTimeZone("GMT");
			GregorianCalendar cal = new GregorianCalendar(tz);
			s = format(cal);
		}
		catch (Exception e)
		{
		}
		return s;
	}

	public String format(final GregorianCalendar date) throws ParseException
	{
		// The pattern yields a 19-character date and time with a literal T and no zone or
		// milliseconds. setCalendar makes the formatter use the passed calendar's zone, GMT here,
		// instead of the default zone.
		final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		fmt.setCalendar(date);
		final String dateFormatted = fmt.format(date.getTime());
		return dateFormatted;
	}

}
