/*
 * Stand-in for the NPCI UPI common library's ServiceConnectionStatusNotifier
 * (org.npci.upi.security.services), which no registry serves: told when CLServices connects or
 * disconnects.
 */
package org.npci.upi.security.services;

public interface ServiceConnectionStatusNotifier {

    void serviceConnected(CLServices services);

    void serviceDisconnected();
}
