/*
 * Maps the three node kinds to the integer ids 1 to 3 and back.
 */
package com.valdanix.vis.dto;

public enum NodeTypeEnum {
    FACTORY(1),
    CAMERA(2),
    DEVICE(3)
    ;

    private int id;
    private NodeTypeEnum(int id) {
        this.id = id;
    }
    /**
     * 通过NodeTypeEnum获取枚举的id
     */
    public static int getValueFromEnum(NodeTypeEnum enumType) {
        // A null enumType throws NullPointerException here.
        return enumType.getId();
    }
    /**
     * 通过id，获取对应的枚举
     */
    public static NodeTypeEnum getEnumFromId(int id) {
        switch (id) {
            case 1:
                return NodeTypeEnum.FACTORY;
            case 2:
                return NodeTypeEnum.CAMERA;
            case 3:
                return NodeTypeEnum.DEVICE;
            // Any id other than 1, 2 or 3, for example 0, falls back to FACTORY instead of
            // failing.
            default:
                return NodeTypeEnum.FACTORY;
        }
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
