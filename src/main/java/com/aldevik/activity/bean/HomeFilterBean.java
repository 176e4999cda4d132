/*
 * Holds a two-level tree of filter choices in which each area owns a list of cities, and each city
 * carries a checked flag that the client flips through its setter. Names, ids and lists have
 * getters only, so they keep whatever the reader filled in, or null.
 */
package com.aldevik.activity.bean;

import java.util.List;

/**
 * Job filter options (a bare object): areas with their cities.
 */
public class HomeFilterBean {

    private List<AreaBean> area;

    public List<AreaBean> getArea() {
        return area;
    }

    public static class AreaBean {

        private String name;
        private List<CitysBean> citys;

        public String getName() {
            return name;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }

        public static class CitysBean {

            private String id;
            private String name;
            /**
             * The only mutable field in the tree; it starts false on every new object unless the
             * source data sets it.
             */
            private boolean checked;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
