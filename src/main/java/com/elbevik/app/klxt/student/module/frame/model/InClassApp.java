/*
 * Serializable bean describing one in-class application entry: a numeric id, a name, two
 * description strings, three icon URLs, three further URL strings and a boolean flag. Every field
 * is private and reached only through matching getters and setters, which store or return the
 * value unchanged with no validation or derived state.
 */
package com.elbevik.app.klxt.student.module.frame.model;

import java.io.Serializable;

public class InClassApp implements Serializable {
    /**
     * Id is a primitive int, so an instance that never had an id set reports 0 rather than null.
     */
    private int Id;
    private String Name;
    private String Description;
    private String BDescription;
    private String IconUrl;
    private String BIconUrl;
    private String MultIconUrl;
    private String Url;
    private String AppUrl;
    private String AppEnterUrl;
    /**
     * IsKlxt is a primitive boolean and reads false until setIsKlxt is called.
     */
    private boolean IsKlxt;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public String getBDescription() {
        return BDescription;
    }

    public void setBDescription(String value) {
        this.BDescription = value;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String value) {
        this.IconUrl = value;
    }

    public String getBIconUrl() {
        return BIconUrl;
    }

    public void setBIconUrl(String value) {
        this.BIconUrl = value;
    }

    public String getMultIconUrl() {
        return MultIconUrl;
    }

    public void setMultIconUrl(String value) {
        this.MultIconUrl = value;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String value) {
        this.Url = value;
    }

    public String getAppUrl() {
        return AppUrl;
    }

    public void setAppUrl(String value) {
        this.AppUrl = value;
    }

    public String getAppEnterUrl() {
        return AppEnterUrl;
    }

    public void setAppEnterUrl(String value) {
        this.AppEnterUrl = value;
    }

    /**
     * The getter is named isIsKlxt because the boolean getter prefix "is" is placed in front of
     * the field name IsKlxt.
     */
    public boolean isIsKlxt() {
        return IsKlxt;
    }

    public void setIsKlxt(boolean isKlxt) {
        this.IsKlxt = isKlxt;
    }
}
