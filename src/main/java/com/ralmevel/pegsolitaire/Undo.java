/*
 * Holds three cell snapshots, each as row, column and value: one unprefixed, then one with the e
 * prefix and one with the s prefix.
 */
package com.ralmevel.pegsolitaire;

public class Undo {

    public int row;
    public int col;
    public int player;
    public int erow;
    public int ecol;
    public int eplayer;
    public int srow;
    public int scol;
    public int splayer;

    /**
     * Copies all nine arguments into the matching fields in order, without checks.
     */
    Undo(int row, int col, int player, int erow, int ecol, @SuppressWarnings("SameParameterValue") int eplayer, int srow, int scol, int splayer){
        this.row = row;
        this.col = col;
        this.player = player;
        this.erow = erow;
        this.ecol = ecol;
        this.eplayer = eplayer;
        this.srow = srow;
        this.scol = scol;
        this.splayer = splayer;
    }
}
