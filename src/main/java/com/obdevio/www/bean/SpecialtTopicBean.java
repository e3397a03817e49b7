/*
 * A topic record with a string id; TopicAdapter shows its name.
 */
package com.obdevio.www.bean;

public class SpecialtTopicBean {
    private String id, name, pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
