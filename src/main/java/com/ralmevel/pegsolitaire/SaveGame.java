/*
 * Stores two kinds of state as line-based text files in the app's private files directory, all
 * reached through the static ctx, which must be set before any method runs. The saved-game file
 * holds Game.time on its first line, then one three-line record (x, y, player) for each board
 * cell. saveGame writes these records in the same grid order that loadGame reads them back. A
 * second file holds the chosen stone kind and board kind on two lines. Every method catches all
 * exceptions and only prints them, so a failure shows up as a false return or an unwritten file.
 */
package com.ralmevel.pegsolitaire;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class SaveGame {// 保存游戏

    /**
     * Name of the file that holds the stone and board choices, used by save, load, findfile and
     * deletefile.
     */
    public static String SAVE_FILE_NAME = "pegsolitaire_save.txt";
    /**
     * Name of the file that holds the game in progress, used by saveGame, loadGame,
     * findsavegamefile and deletesavegamefile.
     */
    public static String SAVEGAME_FILE_NAME = "pegsolitaire_savegame.txt";
    /**
     * Each method uses this to resolve and open its file; if it is null, each call fails inside
     * its try block and the error is printed, not thrown.
     */
    public static Context ctx;

    /**
     * getFileStreamPath resolves the name inside the same private directory that openFileOutput
     * writes to, so this removes the file saveGame created; the result of delete is not checked.
     */
    public static void deletesavegamefile() {// 删除文件

        try {
            File file = ctx.getFileStreamPath(SAVEGAME_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }

        } catch (Exception e) {
            System.err.println("Error reading high score!");
            e.printStackTrace();
        }
    }

    /**
     * Returns false both when the file is absent and when checking throws.
     */
    public static boolean findsavegamefile() {// 查找文件

        try {
            File file = ctx.getFileStreamPath(SAVEGAME_FILE_NAME);
            if (file.exists()) {
                return true;
            }

        } catch (Exception e) {
            System.err.println("Error reading high score!");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when the whole file was read without an exception; a missing file returns
     * false and leaves the board as it is. MyPanel.game must already hold a board of the same
     * shape, with the same Cell.count, col and row as when the game was saved, because each record
     * is matched to a cell through get_GridCell.
     */
    public static boolean loadGame() {// 载入游戏数据

        boolean b = false;
        FileInputStream fis = null;
        try {
            File file = ctx.getFileStreamPath(SAVEGAME_FILE_NAME);
            if (file.exists()) {
                fis = ctx.openFileInput(SAVEGAME_FILE_NAME);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);

                // A missing or non-numeric first line throws before the assignment, so Game.time
                // is left unchanged and the method returns false.
                Game.time = Integer.parseInt(br.readLine());

                int strx;
                int stry;
                byte player = 0;
                String str;
                Cell c;
                // This mirrors saveGame: a positive Cell.count means a square of Cell.count by
                // Cell.count, otherwise the grid is Cell.col by Cell.row. The loops only limit how
                // many records are tried; the cell a record updates comes from its stored x and y,
                // not from i and j.
                if (Cell.count > 0) {
                    for (int i = 0; i < Cell.count; i++) {
                        for (int j = 0; j < Cell.count; j++) {

                            // saveGame writes records only for cells inside the board, so the file
                            // usually ends before the loops do; once readLine returns null, every
                            // later iteration does nothing.
                            str = br.readLine();
                            if (str != null) {

                                strx = Integer.parseInt(str);
                                stry = Integer.parseInt(br.readLine());

                                c = MyPanel.game.get_GridCell(strx, stry);
                                if (c != null) {
                                    player = Byte.parseByte(br.readLine());
                                    c.set_Player(player);
                                }
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < Cell.col; i++) {
                        for (int j = 0; j < Cell.row; j++) {
                            str = br.readLine();

                            if (str != null) {
                                strx = Integer.parseInt(str);
                                stry = Integer.parseInt(br.readLine());
                                c = MyPanel.game.get_GridCell(strx, stry);
                                if (c != null) {
                                    player = Byte.parseByte(br.readLine());
                                    c.set_Player(player);
                                }
                            }
                        }
                    }


                }
                // Closing the reader chain also closes fis; the close(fis) in finally covers the
                // case where parsing threw before this point.
                br.close();
                isr.close();


                fis.close();
                b = true;
            }

        } catch (Exception e) {
            System.err.println("Error reading high score!");
            e.printStackTrace();
        } finally {
            close(fis);
        }
        return b;
    }

    /**
     * Writes the layout loadGame expects: Game.time, then x, y and player on three lines for each
     * position inside the board, with i in the outer loop and j in the inner loop.
     */
    public static void saveGame() {// 保存游戏

        try {
            // If openFileOutput fails after this delete, no saved game is left and
            // findsavegamefile returns false.
            deletesavegamefile();

            FileOutputStream fos = ctx.openFileOutput(SAVEGAME_FILE_NAME, Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);


            String str = Integer.toString(Game.time);
            bw.write(str);
            bw.newLine();

            str = "";
            Cell c;
            if (Cell.count > 0) {
                for (int i = 0; i < Cell.count; i++) {
                    for (int j = 0; j < Cell.count; j++) {
                        c = MyPanel.game.get_GridCell(i, j);
                        if (c != null) {
                            str = Integer.toString(i);
                            bw.write(str);
                            bw.newLine();
                            str = Integer.toString(j);
                            bw.write(str);
                            bw.newLine();

                            str = Byte.toString(c.get_Player());
                            bw.write(str);
                            bw.newLine();
                        }
                    }
                }
            } else {
                for (int i = 0; i < Cell.col; i++) {
                    for (int j = 0; j < Cell.row; j++) {
                        c = MyPanel.game.get_GridCell(i, j);
                        if (c != null) {
                            str = Integer.toString(i);
                            bw.write(str);
                            bw.newLine();
                            str = Integer.toString(j);
                            bw.write(str);
                            bw.newLine();

                            str = Byte.toString(c.get_Player());
                            bw.write(str);
                            bw.newLine();
                        }
                    }
                }
            }


            // The flush pushes the buffered lines to the file; an exception anywhere above is only
            // printed, which can leave a partial file or none.
            bw.flush();
            bw.close();
            osw.close();
            fos.close();


        } catch (Exception e) {
            System.err.println("Error saving high score!");
            e.printStackTrace();
        }
    }


    /**
     * Works like deletesavegamefile, but on the stone and board choice file.
     */
    public static void deletefile() {// 删除文件

        try {
            File file = ctx.getFileStreamPath(SAVE_FILE_NAME);
            if (file.exists()) {
                file.delete();
            }

        } catch (Exception e) {
            System.err.println("Error reading high score!");
            e.printStackTrace();
        }
    }

    public static boolean findfile() {// 查找文件

        try {
            File file = ctx.getFileStreamPath(SAVE_FILE_NAME);
            if (file.exists()) {
                return true;
            }

        } catch (Exception e) {
            System.err.println("Error reading high score!");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads the stone kind and then the board kind, one line each; a file with fewer lines sets
     * the missing value to null, because readLine returns null at the end of the stream.
     */
    public static boolean load() {// 载入游戏数据

        boolean b = false;
        try {
            File file = ctx.getFileStreamPath(SAVE_FILE_NAME);
            if (file.exists()) {
                FileInputStream fis = ctx.openFileInput(SAVE_FILE_NAME);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader br = new BufferedReader(isr);

                StoneSelect.stonekind = br.readLine();
                BoardSelect.kind = br.readLine();


                br.close();
                isr.close();
                fis.close();
                b = true;
            }

        } catch (Exception e) {
            System.err.println("Error reading high score!");
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Writes the two choices in the same order that load reads them.
     */
    public static void save() {// 保存游戏

        FileOutputStream fos = null;
        try {
            deletefile();

            fos = ctx.openFileOutput(SAVE_FILE_NAME, Context.MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);

            bw.write(StoneSelect.stonekind);
            bw.newLine();
            bw.write(BoardSelect.kind);
            bw.newLine();

            bw.flush();
            bw.close();
            osw.close();
            fos.close();

        } catch (Exception e) {
            System.err.println("Error saving high score!");
            e.printStackTrace();
        } finally {
            close(fos);
        }
    }

    /**
     * Closes a file that a failure left open; closing one that is already closed does nothing.
     */
    private static void close(Closeable file) {
        try {
            if (file != null)
                file.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
