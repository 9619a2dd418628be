package com.novell.zenworks.mobile.dmcommands;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description : Bean class defines DMCommands list object.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DMCommands {

    /**
     * The DMCommandBean Array .
     */
    private DMCommandBean[] cmd = null;

    /**
     * The flag whether the invoke handler has completed.
     */
    @JsonIgnore(true)
    private AtomicBoolean isInvokeHandlerCompleted = new AtomicBoolean(true);

    /**
     * The DMCommands Constructor.
     */
    public DMCommands() {
        super();
    }

    /**
     * Overloaded DMcommand constructor.
     * @param otherDMcommand
     *            the otherDMcommand DMCommands
     */
    public DMCommands(final DMCommands otherDMcommand) {
        super();
        // Only a non-empty array is copied. Otherwise cmd stays null rather than empty. The copy
        // is shallow, so the beans themselves are shared.
        if (otherDMcommand != null && otherDMcommand.getCmd() != null && otherDMcommand.getCmd().length > 0) {
            this.cmd = Arrays.copyOf(otherDMcommand.getCmd(), otherDMcommand.getCmd().length);
        }
    }

    /**
     * Constructor initializing the isInvokeHandlerCompleted flag.
     * @param isInvokeHandlerCompleted
     *            the invoke handler completed
     */
    public DMCommands(final AtomicBoolean isInvokeHandlerCompleted) {
        super();
        // Starts from an empty array, not null, so callers reading cmd need no null check in this
        // mode.
        this.cmd = new DMCommandBean[0];
        this.isInvokeHandlerCompleted = isInvokeHandlerCompleted;
    }

    /**
     * Overloaded DMcommand constructor.
     * @param cmd
     *            the cmd DMCommandBean list
     */
    public DMCommands(final DMCommandBean[] cmd) {
        super();
        // Stores the caller's array directly, so later changes to that array show through here.
        this.cmd = cmd;
    }

    /**
     * Gets the cmd.
     *
     * @return the cmd
     */
    public synchronized DMCommandBean[] getCmd() {
        // While the invoke handler is still running, this waits up to 50 seconds for a command to
        // arrive. The returned command is discarded, so the wait only blocks the caller.
        if (!this.isInvokeHandlerCompleted.get()) {
            getNextAvailableCommand();
        }
        return this.cmd;
    }

    /**
     * Sets the cmd.
     *
     * @param cmd
     *            the cmd
     */
    public synchronized void setCmd(final DMCommandBean[] cmd) {
        this.cmd = cmd;
    }

    /**
     * Removes the processed DM commands from existing Data model Queue.
     * @param commandsToBeRemoved
     *            the commandsToBeRemoved DMCommands to be removed
     */
    public synchronized void removeCommands(final DMCommands commandsToBeRemoved) {

        // Throws NullPointerException if the argument or its array is null, or if this.cmd is
        // null. Matching uses equals, so every equal copy is removed.
        final List<DMCommandBean> commandsToBeRemovedList = Arrays.asList(commandsToBeRemoved.getCmd());
        final List<DMCommandBean> newCommandsList = new ArrayList<DMCommandBean>();

        for (final DMCommandBean dmCommandBean : this.cmd) {
            if (!commandsToBeRemovedList.contains(dmCommandBean)) {
                newCommandsList.add(dmCommandBean);
            }
        }
        setCmd(newCommandsList.toArray(new DMCommandBean[newCommandsList.size()]));
    }

    @Override
    public String toString() {
        String result = null;
        // Returns null, not an empty string, when there are no commands.
        if (this.cmd != null && this.cmd.length != 0) {
            final StringBuilder sb = new StringBuilder();
            sb.append("DMCommands[ ");
            for (int i = 0; i < this.cmd.length; i++) {
                sb.append(this.cmd[i]).append(" ");
            }
            sb.append("]");
            result = sb.toString();
        }
        return result;
    }

    /**
     * Appends the given DM commands to the existing Data model and wakes up waiting threads.
     * @param otherDMcommand
     *            the otherDMcommand DMCommands
     */
    public synchronized void addDMCommands(final DMCommands otherDMcommand) {
        // A null or empty argument leaves the list unchanged, but notifyAll still runs.
        if (otherDMcommand != null && otherDMcommand.getCmd() != null && otherDMcommand.getCmd().length > 0) {
            if (this.cmd != null && this.cmd.length > 0) {
                final List<DMCommandBean> list = new ArrayList<DMCommandBean>();
                list.addAll(Arrays.asList(this.cmd));
                list.addAll(Arrays.asList(otherDMcommand.getCmd()));
                this.cmd = list.toArray(new DMCommandBean[list.size()]);
            } else {
                // Adopts the other object's array without copying, so both objects share it until
                // one reassigns.
                this.cmd = otherDMcommand.getCmd();
            }

        }
        try {
            // Wakes threads blocked in getNextAvailableCommand. This is legal because the method
            // holds this object's monitor.
            notifyAll();
        } catch (final Exception e) {

        }
    }

    /**
     * Adds the given DM commands to the existing Data model.
     * If the index is between 0 and the length of the existing DMCommands, the commands are inserted
     * before the existing command at that index; otherwise they are appended.
     * @param index
     *            the index - index at which the otherDMcommand commands are to be added
     * @param otherDMcommand
     *            the otherDMcommand DMCommands
     */
    public synchronized void addDMCommands(final int index, final DMCommands otherDMcommand) {

        if (otherDMcommand != null && otherDMcommand.getCmd() != null && otherDMcommand.getCmd().length > 0) {
            if (this.cmd != null && this.cmd.length > 0) {
                final List<DMCommandBean> list = new ArrayList<DMCommandBean>();
                // Example: existing [A,B,C], incoming [X,Y], index 1 gives [A,X,Y,B,C]. An index
                // of length or above, or a negative index, appends. This overload never calls
                // notifyAll.
                if (index >= 0 && index < this.cmd.length) { // insert at index
                    final int existingCommandsLength = this.cmd.length;
                    for (int i = 0; i < existingCommandsLength; i++) {
                        if (i == index) {
                            // incoming commands go before the existing command at this index
                            Collections.addAll(list, otherDMcommand.getCmd());
                            list.add(this.cmd[i]);
                        } else {
                            list.add(this.cmd[i]);
                        }
                    }
                } else { // append sequential order
                    list.addAll(Arrays.asList(this.cmd));
                    list.addAll(Arrays.asList(otherDMcommand.getCmd()));
                }
                this.cmd = list.toArray(new DMCommandBean[list.size()]);
            } else {
                this.cmd = otherDMcommand.getCmd();
            }
        }
    }

    /**
     * Get the next available DM Command item to be processed. API access is synchronized
     * @return the next available DM Command item
     */
    @JsonIgnore(true)
    protected synchronized DMCommandBean getNextAvailableCommand() {

        DMCommandBean dmCommandBean = null;
        try {
            if (this.cmd != null && this.cmd.length > 0) {
                // Peeks at the head only. The command stays in cmd until removeCommands drops it.
                dmCommandBean = this.cmd[0];
            } else if (!this.isInvokeHandlerCompleted.get()) {
                // Releases the lock for up to 50 seconds. An interrupt is swallowed by the catch,
                // and null comes back if nothing arrived.
                wait(50000);
                if (this.cmd != null && this.cmd.length > 0) {
                    dmCommandBean = this.cmd[0];
                }
            }
        } catch (final Exception e) {
            // Nothing to handle.
        }
        return dmCommandBean;
    }

    /**
     * Sets the isInvokeHandlerCompleted to true
     */
    @JsonIgnore
    public synchronized void setIsInvokeHandlerCompleted() {
        // The flag stays set here, since nothing shown clears it. The notifyAll below releases
        // waiters early.
        this.isInvokeHandlerCompleted.set(true);
        // Wake up threads waiting for commands.
        try {
            notifyAll();
        } catch (final Exception e) {

        }
    }

}
