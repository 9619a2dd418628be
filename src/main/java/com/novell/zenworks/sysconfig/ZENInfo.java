package com.novell.zenworks.sysconfig;

/**
 * Product information of the installed ZENworks, handed out by SystemConfig.getZenInfo(). Nothing
 * reads a member of it yet.
 */
public class ZENInfo
{
}
