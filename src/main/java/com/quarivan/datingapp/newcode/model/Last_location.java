package com.quarivan.datingapp.newcode.model;

/**
 * The server's last_location object of a profile; no member of it is read.
 */
public class Last_location {
}
