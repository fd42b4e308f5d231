/*
 * Three-level region tree for a picker. A province holds its cities, and each city holds its
 * district names as plain strings. Only the province implements PickerItem, showing its name.
 * Cities and districts are reached through the getters.
 */
package com.braberia.wbfinance.apage.main_inletsys.model;

import com.braberia.framework.widget.dialog.pickerview.model.PickerItem;

import java.io.Serializable;
import java.util.List;

public class ProvinceInfo implements PickerItem, Serializable {
    private String name;
    private List<CityInfo> city;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityInfo> getCity() {
        return city;
    }

    public void setCity(List<CityInfo> city) {
        this.city = city;
    }

    /**
     * Static nested class, so a city carries no reference to an enclosing ProvinceInfo.
     */
    public static class CityInfo implements Serializable {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }

    @Override
    public String getPickerText() {
        // Returns null when no name has been set.
        return name;
    }
}
