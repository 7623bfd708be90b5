/*
 * Lets the player pick a peg solitaire board from a scrolling list and starts a game on it.
 * onCreate finds every entry view, highlights and scrolls to the entry whose tag equals the static
 * kind, and gives each entry a click listener. Each listener runs the same three steps: gray every
 * entry and delete the save file through setColorLayout, paint its own entry red, then store its
 * kind string and call loadBoard. The static loadBoard turns kind into a board bitmap, Cell grid
 * sizes and a new engine in MyPanel, closes this screen and calls back into the game activity.
 * kind, resources and boardSelect are static, so that state outlives any single instance of this
 * activity.
 */
package com.ralmevel.pegsolitaire;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class BoardSelect extends Activity {
    /**
     * The board chosen last, shared between the click listeners, onCreate's highlight search and
     * loadBoard. It is static, so a new instance of this screen highlights the previous choice. It
     * defaults to the english board. Each value must match one of loadBoard's string tests
     * exactly, or no branch runs.
     */
    public static String kind = "english";
    /**
     * Used by loadBoard to decode the board bitmaps, so it must hold a value before loadBoard
     * runs. This class only reads it. It is static because loadBoard is static and can be called
     * with no BoardSelect instance.
     */
    public static Resources resources;

    /**
     * The scrolling container. It is posted a scroll so the current choice is visible when the
     * screen opens.
     */
    ScrollView scrollView;
    /**
     * The parent of the entries. Its direct children are searched by tag to find the entry for the
     * current kind.
     */
    LinearLayout boardList;

    LinearLayout frenchlinearlayout;
    LinearLayout englishlinearlayout;
    LinearLayout germanlinearlayout;
    LinearLayout asymmetriclinearlayout;
    LinearLayout diamondlinearlayout;
    LinearLayout triangularlinearlayout;
    LinearLayout squarelinearlayout;
    LinearLayout rhombuslinearlayout;
    LinearLayout hexagonallinearlayout;
    LinearLayout trapezelinearlayout;
    LinearLayout triangular2linearlayout;
    LinearLayout arrowlinearlayout;
    LinearLayout heartlinearlayout;
    LinearLayout plussignlinearlayout;
    LinearLayout snowflakelinearlayout;
    LinearLayout starlinearlayout;
    LinearLayout shape1linearlayout;
    LinearLayout arrow2linearlayout;
    LinearLayout eightlinearlayout;
    LinearLayout thickarrowlinearlayout;
    LinearLayout shape2linearlayout;
    LinearLayout shape3linearlayout;
    LinearLayout shape4linearlayout;
    LinearLayout shape5linearlayout;
    LinearLayout shape6linearlayout;
    LinearLayout shape7linearlayout;
    LinearLayout shape8linearlayout;
    LinearLayout shape9linearlayout;
    LinearLayout shape10linearlayout;
    LinearLayout shape11linearlayout;
    LinearLayout shape12linearlayout;
    LinearLayout shape13linearlayout;
    LinearLayout shape14linearlayout;
    LinearLayout shape15linearlayout;
    LinearLayout shape16linearlayout;

    LinearLayout squarelinearlayout4x4;
    LinearLayout rectanglelinearlayout6x4;
    LinearLayout rectanglelinearlayout8x4;

    /**
     * Every entry view that setColorLayout resets to gray. An entry left out of this array would
     * keep its red after another board is picked, so two entries could show as chosen.
     */
    LinearLayout[] groupLinearLayout;

    /**
     * This activity while it is open, kept so that the static loadBoard can finish it. It is null
     * until onCreate first runs.
     */
    static BoardSelect boardSelect;

    /**
     * Gives every board entry the unselected gray before one is painted red. Every choice from the
     * list passes here and starts a new game, so the saved game of the board left is dropped.
     */
    void setColorLayout() {
        // This runs before the new entry is painted and before loadBoard builds the engine, so the
        // file is gone by the time the new game starts.
        SaveGame.deletesavegamefile();
        // Resets all entries, not just the previously red one, because this method does not track
        // which entry was highlighted.
        for (LinearLayout linearlayout : groupLinearLayout)
            linearlayout.setBackgroundColor(Color.GRAY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before any findViewById below. Otherwise every lookup
        // would return null.
        setContentView(R.layout.activity_board_select);

        scrollView = findViewById(R.id.scrollView);
        boardList = findViewById(R.id.boardList);

        // Stored before any listener can fire, so a click always finds this instance to finish.
        boardSelect = this;

        frenchlinearlayout = findViewById(R.id.FrenchLinearlayout);

        englishlinearlayout = findViewById(R.id.EnglishLinearlayout);

        germanlinearlayout = findViewById(R.id.GermanLinearlayout);

        asymmetriclinearlayout = findViewById(R.id.AsymmetricLinearlayout);

        diamondlinearlayout = findViewById(R.id.DiamondLinearlayout);

        triangularlinearlayout = findViewById(R.id.TriangularLinearlayout);

        squarelinearlayout = findViewById(R.id.SquareLinearlayout);

        rhombuslinearlayout = findViewById(R.id.RhombusLinearlayout);

        hexagonallinearlayout = findViewById(R.id.HexagonalLinearlayout);

        trapezelinearlayout = findViewById(R.id.TrapezeLinearlayout);

        triangular2linearlayout = findViewById(R.id.Triangular2Linearlayout);

        arrowlinearlayout = findViewById(R.id.ArrowLinearlayout);

        heartlinearlayout = findViewById(R.id.HeartLinearlayout);

        plussignlinearlayout = findViewById(R.id.PlusSingLinearlayout);

        snowflakelinearlayout = findViewById(R.id.SnowFlakeLinearlayout);

        starlinearlayout = findViewById(R.id.StarLinearlayout);

        shape1linearlayout = findViewById(R.id.Shape1Linearlayout);
        arrow2linearlayout = findViewById(R.id.Arrow2Linearlayout);
        eightlinearlayout = findViewById(R.id.EightLinearlayout);
        thickarrowlinearlayout = findViewById(R.id.ThickarrowLinearlayout);

        shape2linearlayout = findViewById(R.id.Shape2Linearlayout);
        shape3linearlayout = findViewById(R.id.Shape3Linearlayout);
        shape4linearlayout = findViewById(R.id.Shape4Linearlayout);

        shape5linearlayout = findViewById(R.id.Shape5Linearlayout);
        shape6linearlayout = findViewById(R.id.Shape6Linearlayout);
        shape7linearlayout = findViewById(R.id.Shape7Linearlayout);
        shape8linearlayout = findViewById(R.id.Shape8Linearlayout);

        shape9linearlayout = findViewById(R.id.Shape9Linearlayout);
        shape10linearlayout = findViewById(R.id.Shape10Linearlayout);
        shape11linearlayout = findViewById(R.id.Shape11Linearlayout);
        shape12linearlayout = findViewById(R.id.Shape12Linearlayout);
        shape13linearlayout = findViewById(R.id.Shape13Linearlayout);
        shape14linearlayout = findViewById(R.id.Shape14Linearlayout);
        shape15linearlayout = findViewById(R.id.Shape15Linearlayout);
        shape16linearlayout = findViewById(R.id.Shape16Linearlayout);

        squarelinearlayout4x4 = findViewById(R.id.Square4x4Linearlayout);
        rectanglelinearlayout6x4 = findViewById(R.id.Rectangle6x4Linearlayout);
        rectanglelinearlayout8x4 = findViewById(R.id.Rectangle8x4Linearlayout);

        // Built only after every field above is assigned, because the array copies the references
        // as they are at this moment. Building it earlier would fill it with nulls, and
        // setColorLayout would throw. It holds all 38 entry fields.
        groupLinearLayout = new LinearLayout[]{trapezelinearlayout, hexagonallinearlayout, rhombuslinearlayout, frenchlinearlayout, englishlinearlayout, germanlinearlayout, asymmetriclinearlayout, diamondlinearlayout, triangularlinearlayout, squarelinearlayout, triangular2linearlayout, arrowlinearlayout, heartlinearlayout, plussignlinearlayout, snowflakelinearlayout, starlinearlayout, shape1linearlayout, eightlinearlayout, arrow2linearlayout, thickarrowlinearlayout, shape2linearlayout, shape3linearlayout, shape4linearlayout, shape5linearlayout, shape6linearlayout, shape7linearlayout, shape8linearlayout, shape9linearlayout, shape10linearlayout, shape11linearlayout, shape12linearlayout, shape13linearlayout, shape14linearlayout, shape15linearlayout, shape16linearlayout, squarelinearlayout4x4, rectanglelinearlayout6x4, rectanglelinearlayout8x4};

        // Ends on the matching child, or on the last child when no tag matches
        View finalChild = null;
        // Only direct children of boardList are checked. The loop stops at the first child whose
        // tag equals kind, or goes on to the last child.
        for (int i = 0; i < boardList.getChildCount(); i++) {
            View child = boardList.getChildAt(i);
            finalChild = child;
            // Views without a tag are skipped by the null test. A tag matches only when it is an
            // object equal to the kind string.
            Object tag = child.getTag();
            if (tag != null && tag.equals(kind)) {
                break;
            }
        }

        // A separate variable that is never reassigned, so the anonymous Runnable below can
        // capture it. finalChild itself changes inside the loop and so cannot be captured.
        View finalChild1 = finalChild;
        // The scroll is posted rather than run now because the children have not been laid out yet
        // during onCreate. getTop() would still read 0 and the list would stay at the top. A view
        // runs what is posted to it once it is attached and laid out; a plain Handler would run it
        // before the first layout.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // Moves the matching entry's top edge to the top of the visible area. ScrollView
                // limits the offset to its scroll range, so an entry near the bottom ends up as
                // far up as the list allows.
                scrollView.scrollTo(0, finalChild1.getTop());
            }
        });
        // Highlights the current choice without calling setColorLayout. Merely opening this screen
        // therefore leaves the save file alone; it is deleted only when an entry is clicked.
        finalChild.setBackgroundColor(Color.RED);

        // Every listener below follows the same order. Graying comes first so the red set next is
        // not overwritten. kind is assigned before loadBoard because loadBoard reads it to pick
        // the board.
        frenchlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                frenchlinearlayout.setBackgroundColor(Color.RED);

                // loadBoard maps french to the french image, a 7 by 7 grid through Cell.count, and
                // a FrenchEnginePegsolitaire.
                BoardSelect.kind = "french";
                loadBoard();
            }
        });

        englishlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                englishlinearlayout.setBackgroundColor(Color.RED);

                // Picking english gives Cell.count 7 with col and row left at 0 by loadBoard's
                // reset.
                BoardSelect.kind = "english";
                loadBoard();
            }
        });

        squarelinearlayout4x4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                squarelinearlayout4x4.setBackgroundColor(Color.RED);

                // Leads loadBoard to the square4x4 branch: a square grid with Cell.count 4.
                BoardSelect.kind = "square4x4";
                loadBoard();
            }
        });

        germanlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                germanlinearlayout.setBackgroundColor(Color.RED);

                // german gives Cell.count 9, the same grid size as diamond, hexagonal and
                // snowflake.
                BoardSelect.kind = "german";
                loadBoard();
            }
        });

        asymmetriclinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                asymmetriclinearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "asymmetric";
                loadBoard();
            }
        });

        diamondlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                diamondlinearlayout.setBackgroundColor(Color.RED);

                // diamond sets Cell.count to 9 and leaves col and row at 0.
                BoardSelect.kind = "diamond";
                loadBoard();
            }
        });

        triangularlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                triangularlinearlayout.setBackgroundColor(Color.RED);

                // triangular gives Cell.count 5, the same size as rhombus.
                BoardSelect.kind = "triangular";
                loadBoard();
            }
        });

        squarelinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                squarelinearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "square";
                loadBoard();
            }
        });

        rectanglelinearlayout6x4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                rectanglelinearlayout6x4.setBackgroundColor(Color.RED);

                // Unlike the square boards, this kind sets Cell.col to 6 and Cell.row to 4 and
                // leaves Cell.count at 0.
                BoardSelect.kind = "rectangle6x4";
                loadBoard();
            }
        });

        rectanglelinearlayout8x4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                rectanglelinearlayout8x4.setBackgroundColor(Color.RED);

                // rectangle8x4 gives Cell.col 8 and Cell.row 4.
                BoardSelect.kind = "rectangle8x4";
                loadBoard();
            }
        });

        rhombuslinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                rhombuslinearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "rhombus";
                loadBoard();
            }
        });

        hexagonallinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                hexagonallinearlayout.setBackgroundColor(Color.RED);

                // hexagonal gives Cell.count 9 with its own hexagonal image.
                BoardSelect.kind = "hexagonal";
                loadBoard();
            }
        });

        trapezelinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                trapezelinearlayout.setBackgroundColor(Color.RED);

                // trapeze is one of the kinds sized by columns and rows. loadBoard sets col 7 and
                // row 4, and count stays 0.
                BoardSelect.kind = "trapeze";
                loadBoard();
            }
        });

        triangular2linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                triangular2linearlayout.setBackgroundColor(Color.RED);

                // The hyphen is part of the key. loadBoard tests for "triangular-2", so the string
                // must stay spelled this way in both places.
                BoardSelect.kind = "triangular-2";
                loadBoard();
            }
        });

        arrowlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                arrowlinearlayout.setBackgroundColor(Color.RED);

                // arrow sets Cell.col and Cell.row both to 7 rather than Cell.count 7.
                BoardSelect.kind = "arrow";
                loadBoard();
            }
        });

        heartlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                heartlinearlayout.setBackgroundColor(Color.RED);

                // heart gives Cell.col 9 and Cell.row 7.
                BoardSelect.kind = "heart";
                loadBoard();
            }
        });

        plussignlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                plussignlinearlayout.setBackgroundColor(Color.RED);

                // plussign reuses the english board image with Cell.count 7. Only the engine
                // created differs from english.
                BoardSelect.kind = "plussign";
                loadBoard();
            }
        });

        snowflakelinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                snowflakelinearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "snowflake";
                loadBoard();
            }
        });

        starlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                starlinearlayout.setBackgroundColor(Color.RED);

                // star gives Cell.col 5 and Cell.row 5, a square grid described through col and
                // row instead of count.
                BoardSelect.kind = "star";
                loadBoard();
            }
        });

        shape1linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape1linearlayout.setBackgroundColor(Color.RED);

                // shape1 also reuses the english image and size; its engine is
                // Shape1EnginePegsolitaire.
                BoardSelect.kind = "shape1";
                loadBoard();
            }
        });

        eightlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                eightlinearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "eight";
                loadBoard();
            }
        });

        arrow2linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                arrow2linearlayout.setBackgroundColor(Color.RED);

                // arrow2 reuses the french image with Cell.count 7.
                BoardSelect.kind = "arrow2";
                loadBoard();
            }
        });

        thickarrowlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                thickarrowlinearlayout.setBackgroundColor(Color.RED);

                // thickarrow draws on the english image with Cell.count 7.
                BoardSelect.kind = "thickarrow";
                loadBoard();
            }
        });

        shape2linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape2linearlayout.setBackgroundColor(Color.RED);

                // shape2 through shape5 all use the english image with Cell.count 7.
                BoardSelect.kind = "shape2";
                loadBoard();
            }
        });

        shape3linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape3linearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "shape3";
                loadBoard();
            }
        });

        shape4linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape4linearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "shape4";
                loadBoard();
            }
        });

        shape4linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape4linearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "shape4";
                loadBoard();
            }
        });

        shape5linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape5linearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "shape5";
                loadBoard();
            }
        });

        shape6linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape6linearlayout.setBackgroundColor(Color.RED);

                // shape6 through shape8 use the french image with Cell.count 7.
                BoardSelect.kind = "shape6";
                loadBoard();
            }
        });

        shape7linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape7linearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "shape7";
                loadBoard();
            }
        });

        shape8linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape8linearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "shape8";
                loadBoard();
            }
        });

        shape9linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape9linearlayout.setBackgroundColor(Color.RED);

                // From shape9 onward each shape has its own image and is sized by col and row.
                // shape9 gives col 7 and row 4.
                BoardSelect.kind = "shape9";
                loadBoard();
            }
        });

        shape10linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape10linearlayout.setBackgroundColor(Color.RED);

                // shape10 gives Cell.col 9 and Cell.row 6.
                BoardSelect.kind = "shape10";
                loadBoard();
            }
        });

        shape11linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape11linearlayout.setBackgroundColor(Color.RED);

                // shape11, shape12 and shape13 all give a 9 by 9 grid through col and row.
                BoardSelect.kind = "shape11";
                loadBoard();
            }
        });

        shape12linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape12linearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "shape12";
                loadBoard();
            }
        });

        shape13linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape13linearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "shape13";
                loadBoard();
            }
        });

        shape14linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape14linearlayout.setBackgroundColor(Color.RED);

                // shape14 gives Cell.col 8 and Cell.row 9. Columns and rows are not
                // interchangeable here: shape15 is the reverse, 9 by 8.
                BoardSelect.kind = "shape14";
                loadBoard();
            }
        });

        shape15linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape15linearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "shape15";
                loadBoard();
            }
        });

        shape16linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setColorLayout();
                shape16linearlayout.setBackgroundColor(Color.RED);

                BoardSelect.kind = "shape16";
                // shape16 gives Cell.col 5 and Cell.row 7.
                loadBoard();
            }
        });
    }

    /**
     * Sets up the game state for the current kind: the board bitmap in MyPanel.board, the grid
     * size in Cell, and a fresh engine in MyPanel.game. It then closes the selector and calls
     * selectBoard on Game.gameActivity. It is static, so it can run without a BoardSelect on
     * screen. If that happens, resources and Game.gameActivity must already be set.
     */
    public static void loadBoard() {
        // All three sizes are zeroed first because each branch sets either count or col and row,
        // never both. Without the reset, a board sized by col and row would keep a count left from
        // an earlier square board, or the reverse. For example, choosing trapeze after english
        // ends with count 0, col 7 and row 4, not count 7.
        Cell.count = 0;
        Cell.col = 0;
        Cell.row = 0;

        // The branches compare kind by string equality, in order. A kind that matches none leaves
        // MyPanel.board and MyPanel.game as they were, while the three Cell sizes stay 0.
        if (BoardSelect.kind.equals("french")) {
            // decodeResource reads through the static resources field, so that field decides which
            // app resources the bitmap comes from.
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.frenchboard);
            Cell.count = 7;
            MyPanel.game = new FrenchEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("english")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.englishboard);
            Cell.count = 7;
            MyPanel.game = new EnglishEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("german")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.germanboard);
            Cell.count = 9;
            MyPanel.game = new GermanEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("asymmetric")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.asymmetricboard);
            Cell.count = 8;
            MyPanel.game = new AsymmetricEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("diamond")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.diamondboard);
            Cell.count = 9;
            MyPanel.game = new DiamondEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("triangular")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.triangularboard);
            Cell.count = 5;
            MyPanel.game = new TriangularEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("square")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.squareboard);
            Cell.count = 7;
            MyPanel.game = new SquareEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("rhombus")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.rhombusboard);
            Cell.count = 5;
            MyPanel.game = new RhombusEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("hexagonal")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.hexagonalboard);
            Cell.count = 9;
            MyPanel.game = new HexagonalEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("trapeze")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.trapezeboard);
            // This first branch sized by col and row leaves Cell.count at the 0 from the reset
            // above.
            Cell.col = 7;
            Cell.row = 4;
            MyPanel.game = new TrapezeEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("triangular-2")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.triangularboard_2);
            Cell.count = 8;
            MyPanel.game = new Triangular2EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("arrow")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.arrowboard);
            Cell.col = 7;
            Cell.row = 7;
            MyPanel.game = new ArrowEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("heart")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.heartboard);
            Cell.col = 9;
            Cell.row = 7;
            MyPanel.game = new HeartEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("plussign")) {
            // This reuses the english image. Several later kinds do the same with the english or
            // french image, so the picture alone does not tell the boards apart.
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.englishboard);
            Cell.count = 7;
            MyPanel.game = new PlusSignEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("snowflake")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.snowflakeboard);
            Cell.count = 9;
            MyPanel.game = new SnowflakeEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("star")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.starboard);
            Cell.col = 5;
            Cell.row = 5;
            MyPanel.game = new StarEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape1")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.englishboard);
            Cell.count = 7;
            MyPanel.game = new Shape1EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("eight")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.englishboard);
            Cell.count = 7;
            MyPanel.game = new EightEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("arrow2")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.frenchboard);
            Cell.count = 7;
            MyPanel.game = new Arrow2EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("thickarrow")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.englishboard);
            Cell.count = 7;
            MyPanel.game = new ThickarrowEnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape2")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.englishboard);
            Cell.count = 7;
            MyPanel.game = new Shape2EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape3")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.englishboard);
            Cell.count = 7;
            MyPanel.game = new Shape3EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape4")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.englishboard);
            Cell.count = 7;
            MyPanel.game = new Shape4EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape5")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.englishboard);
            Cell.count = 7;
            MyPanel.game = new Shape5EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape6")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.frenchboard);
            Cell.count = 7;
            MyPanel.game = new Shape6EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape7")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.frenchboard);
            Cell.count = 7;
            MyPanel.game = new Shape7EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape8")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.frenchboard);
            Cell.count = 7;
            MyPanel.game = new Shape8EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape9")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.shape9board);
            Cell.col = 7;
            Cell.row = 4;
            MyPanel.game = new Shape9EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape10")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.shape10board);
            Cell.col = 9;
            Cell.row = 6;
            MyPanel.game = new Shape10EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape11")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.shape11board);
            Cell.col = 9;
            Cell.row = 9;
            MyPanel.game = new Shape11EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape12")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.shape12board);
            Cell.col = 9;
            Cell.row = 9;
            MyPanel.game = new Shape12EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape13")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.shape13board);
            Cell.col = 9;
            Cell.row = 9;
            MyPanel.game = new Shape13EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape14")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.shape14board);
            Cell.col = 8;
            Cell.row = 9;
            MyPanel.game = new Shape14EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape15")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.shape15board);
            Cell.col = 9;
            Cell.row = 8;
            MyPanel.game = new Shape15EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("shape16")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.shape16board);
            Cell.col = 5;
            Cell.row = 7;
            MyPanel.game = new Shape16EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("square4x4")) {
            // square4x4 is the smallest grid here, Cell.count 4.
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.squareboard4x4);
            Cell.count = 4;
            MyPanel.game = new Square4x4EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("rectangle6x4")) {
            // Sized 6 columns by 4 rows, with Cell.count left at 0.
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.rectangleboard6x4);
            Cell.col = 6;
            Cell.row = 4;
            MyPanel.game = new Rectangle6x4EnginePegsolitaire();
        } else if (BoardSelect.kind.equals("rectangle8x4")) {
            MyPanel.board = BitmapFactory.decodeResource(BoardSelect.resources, R.drawable.rectangleboard8x4);
            Cell.col = 8;
            Cell.row = 4;
            MyPanel.game = new Rectangle8x4EnginePegsolitaire();
        }

        // The null test covers a call made before any BoardSelect has run onCreate. Otherwise the
        // stored instance is closed so that the back stack returns to the game rather than to this
        // list.
        if (boardSelect != null) {
            boardSelect.finish();
        }
        // Runs after MyPanel.board, MyPanel.game and the Cell sizes are all assigned, so the game
        // activity sees the new board's state when selectBoard is called.
        Game.gameActivity.selectBoard();
    }
}
