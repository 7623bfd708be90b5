/*
 * Holds one integer score, fixed at construction.
 */
package com.ralmevel.pegsolitaire;

public class Score {// 分数

    private int uscore;

    Score(int u) {
        uscore = u;
    }

    public int getuscore() {
        return uscore;
    }

}
