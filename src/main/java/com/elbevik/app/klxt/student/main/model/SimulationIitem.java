/*
 * Describes one mock-exam option: an int icon, a title, a description and a start-content string.
 * All four are passed to the single constructor and can later be changed through setters.
 */
package com.elbevik.app.klxt.student.main.model;

/**
 * 模拟考配置项
 */
public class SimulationIitem {

    private int icon;

    private String title;

    private String description;

    private String startContent;

    /**
     * The only constructor, so every instance starts with all four values; the argument order
     * matches the field order.
     */
    public SimulationIitem(int icon, String title, String description,
            String startContent) {
        super();
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.startContent = startContent;
    }


    public String getDescription() {
        return description;
    }

    public int getIcon() {
        return icon;
    }

    public String getStartContent() {
        return startContent;
    }


    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setStartContent(String startContent) {
        this.startContent = startContent;
    }


    public void setTitle(String title) {
        this.title = title;
    }


}
