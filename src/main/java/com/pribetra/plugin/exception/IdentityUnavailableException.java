package com.pribetra.plugin.exception;

/** Thrown when no source yields a device identity. */
public class IdentityUnavailableException extends Exception {
}
