/*
 * Holds the parameters of one widget entry as Jackson-bound public fields, whose snake_case names
 * match the JSON keys exactly. Each getter and setter only reads or writes the field of the same
 * name, and toString prints all ten fields for logging.
 */
package com.pelmezo.miaimedia.actionresponse.model.miotbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Unrecognized keys are dropped rather than rejected. Keys that are missing leave the matching
 * field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MiotParams {
    public String name;
    public String did;
    public String type;
    public String category;
    public String category_cn;
    /**
     * The three image URL fields are independent, and nothing here picks one of them based on any
     * state.
     */
    public String image_url_on_true;
    public String image_url_on_false;
    public String image_url;
    /**
     * properties is a list of Properties entries built by Jackson from a JSON array. It is null,
     * not empty, when the key is missing.
     */
    public List<Properties> properties;
    public String icon_url;

    public String getCategory() {
        return category;
    }

    /**
     * Jackson derives the property name category_cn from this underscore-named getter, so the
     * accessor and the field share one JSON key. The same holds for the image and icon URL
     * accessors.
     */
    public String getCategory_cn() {
        return category_cn;
    }

    public String getDid() {
        return did;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getImage_url_on_false() {
        return image_url_on_false;
    }

    public String getImage_url_on_true() {
        return image_url_on_true;
    }

    public String getName() {
        return name;
    }

    public List<Properties> getProperties() {
        return properties;
    }

    public String getType() {
        return type;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategory_cn(String category_cn) {
        this.category_cn = category_cn;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setImage_url_on_false(String image_url_on_false) {
        this.image_url_on_false = image_url_on_false;
    }

    public void setImage_url_on_true(String image_url_on_true) {
        this.image_url_on_true = image_url_on_true;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProperties(List<Properties> properties) {
        this.properties = properties;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MiotParams{" +
                "name='" + name + '\'' +
                ", did='" + did + '\'' +
                ", type='" + type + '\'' +
                ", category='" + category + '\'' +
                ", category_cn='" + category_cn + '\'' +
                ", image_url_on_true='" + image_url_on_true + '\'' +
                ", image_url_on_false='" + image_url_on_false + '\'' +
                ", image_url='" + image_url + '\'' +
                ", properties=" + properties +
                ", icon_url='" + icon_url + '\'' +
                '}';
    }
}
