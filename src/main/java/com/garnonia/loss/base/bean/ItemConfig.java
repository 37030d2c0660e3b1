/*
 * Code-and-name pair whose identity is the code alone. Equality and hash both ignore the name, so
 * it works as a map key or list-contains target built from just a code.
 */
package com.garnonia.loss.base.bean;

import java.io.Serializable;

/**
 * 配置项：编码 + 名称（省份、车型类别、损失部位）
 */
public class ItemConfig implements Serializable {

    private String code;

    private String name;

    public ItemConfig(String code) {
        this.code = code;
    }

    public ItemConfig(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ItemConfig)) return false;
        String other = ((ItemConfig) o).code;
        // Two objects with null codes are equal; a null code against a non-null one is not.
        return code == null ? other == null : code.equals(other);
    }

    @Override
    public int hashCode() {
        return code == null ? 0 : code.hashCode();
    }

    /**
     * Anything that renders this through toString shows the name, which is null for objects built
     * with the code-only constructor.
     */
    @Override
    public String toString() {
        return name;
    }
}
