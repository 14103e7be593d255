/*
 * One callback carrying the two ends of an age range and a miles value.
 */
package com.quarivan.datingapp.interfaces;

public interface AgeCallback {
    void setAge(int startAge, int endAge, int miles);
}
