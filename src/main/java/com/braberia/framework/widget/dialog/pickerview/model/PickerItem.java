package com.braberia.framework.widget.dialog.pickerview.model;

/** An entry of the options picker that gives its own text. */
public interface PickerItem {
    String getPickerText();
}
