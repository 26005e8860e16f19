/*
 * Keeps an optional key and a list of name/value pairs that is created on first use.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class KeyValueStore {
    private ArrayList pairs;
    private String key;

    ArrayList getPairs() {
        // The list is created lazily, so addPair and getPairList both go through this method and
        // never see null.
        if(this.pairs == null) {
            this.pairs = new ArrayList();
        }

        return this.pairs;
    }

    public KeyValueStore() {
        super();
    }

    public KeyValueStore(String key) {
        super();
        this.key = key;
    }

    public void addPair(String name, String value) {
        // Pairs are appended with no duplicate check, so adding the same name twice keeps both
        // entries in order.
        NameValuePair attribute = new NameValuePair(name, value);
        this.getPairs().add(attribute);
    }

    public String getKey() {
        return this.key;
    }

    public ArrayList getPairList() {
        return this.getPairs();
    }
}
