/*
 * Adds nothing to BaseModelActions and exists only as a distinct type for implementers.
 */
package com.quarivan.datingapp.interfaces.model;

public interface EditSelectorModelActions extends BaseModelActions {
}
