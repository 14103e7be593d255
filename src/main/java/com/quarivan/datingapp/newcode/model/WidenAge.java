/*
 * Three ints that stay zero until set. The class itself does not keep min_age at or below max_age
 * or constrain range, so the code that fills it must.
 */
package com.quarivan.datingapp.newcode.model;

/**
 * The age range and distance chosen in the widen-preferences dialog.
 */
public class WidenAge {
    private int min_age;
    private int max_age;
    private int range;

    public int getMin_age() {
        return min_age;
    }

    public void setMin_age(int min_age) {
        this.min_age = min_age;
    }

    public int getMax_age() {
        return max_age;
    }

    public void setMax_age(int max_age) {
        this.max_age = max_age;
    }

    public int getRange() {
        return range;
    }

    public void setRange(int range) {
        this.range = range;
    }
}
