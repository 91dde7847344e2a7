/*
 * Stand-in for the NPCI UPI common library's CLServices (org.npci.upi.security.services), which
 * no registry serves. The app keeps one handle to it in upi.GlobalClass; no code in the build
 * calls a member of it yet, so it has none.
 */
package org.npci.upi.security.services;

public class CLServices {
}
