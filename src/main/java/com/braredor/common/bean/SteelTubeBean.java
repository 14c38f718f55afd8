/*
 * Mutable value holder with a no-argument constructor; x, y and r start at 0 until their setters
 * are called.
 */
package com.braredor.common.bean;

/**
 * One counted object: centre and radius in image pixels.
 */
public class SteelTubeBean {
    private float x;
    private float y;
    private float r;

    public SteelTubeBean() {
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getR() {
        return r;
    }

    public void setR(float r) {
        this.r = r;
    }
}
