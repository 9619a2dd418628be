/*
 * Implemented by classes listed for unenrollment, which are created reflectively through a
 * no-argument constructor.
 */
package com.novell.zapp.unenrollment;

public interface UnenrollCommandHandler
{
    public boolean handleUnenrollCommand();

}
