package com.novell.zapp.devicemanagement.handlers.quicktask;

/*
    This is marker interface for the QT handlers which are required to be sent the data
    after QT execution.
 */
public interface IPostQuickTaskHandler extends IQuickTaskHandler {
}
