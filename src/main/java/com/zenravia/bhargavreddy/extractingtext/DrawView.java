/*
 * Custom View that draws a resizable rectangular selection box with a draggable sprite at each
 * corner. The first touch creates four corner Points and one Sprite per Point. Each Sprite holds
 * its Point by reference, so moving a sprite moves the corner that onDraw reads. onDraw outlines
 * and fills the corners' bounding box, then draws the sprites on top. A later touch-down selects
 * the sprite near the touch. Moves drag it, clamped to the screen size from servicedraw, while
 * adjacent corners follow so the box stays axis-aligned.
 */
package com.zenravia.bhargavreddy.extractingtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class DrawView extends View {

    Paint paint;
    Canvas canvas;
    /**
     * Corners in order top-left, bottom-left, bottom-right, top-right, as created on the first
     * touch; all are null until then.
     */
    Point[] points = new Point[4];
    /**
     * 1 while corner 0 or 2 is dragged, 2 for corner 1 or 3, and -1 when nothing is selected.
     */
    int mode = -1;
    public ArrayList<Sprite> sprites = new ArrayList<>();
    /**
     * Index into sprites of the corner being dragged, or -1; sprite ids equal these indices.
     */
    private int activeIndex = 0;

    public DrawView(Context context) {
        super(context);
        //paint is pre defined class which takes canvas brushes and performs actions upon it
        paint = new Paint();
        //the current view has the ability to focus
        setFocusable(true);
        //canvas which will be malleable later
        canvas = new Canvas();

    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //paint is pre defined class which takes canvas brushes and performs actions upon it
        paint = new Paint();
        //the current view has the ability to focus
        setFocusable(true);
        //canvas which will be malleable later
        canvas = new Canvas();

    }

    /**
     * Only creates paint; unlike the other two constructors, it leaves focusability unset.
     */
    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
    }


    // responsible for drawing each and every thing in the view
    @Override
    protected void onDraw(Canvas canvas) {

        // All four points are made in one touch-down branch, so a non-null last point means the
        // box and its sprites exist.
        if (points[3] == null)
            return;

        int left, right, top, bottom;

        // Min and max over the corners: (10,20), (10,120), (110,120), (110,20) give left 10, top
        // 20, right 110, bottom 120.
        left = points[0].x;
        right = points[0].x;
        top = points[0].y;
        bottom = points[0].y;
        for (int i = 1; i < points.length; i++) {
            if (left > points[i].x)
                left = points[i].x;

            if (top > points[i].y)
                top = points[i].y;

            if (right < points[i].x)
                right = points[i].x;

            if (bottom < points[i].y)
                bottom = points[i].y;
        }

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#AA353031"));
        //boundary
        paint.setStrokeWidth(2);

        // Every edge shifts by half a sprite width, the vertical edges too, moving the box toward
        // the sprite centres; with 48-pixel sprites the box above becomes 34, 44, 134, 144.
        canvas.drawRect(
                left + (sprites.get(0).getWidth() / 2),
                top + (sprites.get(0).getWidth() / 2),
                right + (sprites.get(2).getWidth() / 2),
                bottom + (sprites.get(2).getWidth() / 2),
                paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#55494647"));
        paint.setStrokeWidth(0);
        canvas.drawRect(left + (sprites.get(0).getWidth() / 2),
                top + (sprites.get(0).getWidth() / 2),
                right + (sprites.get(2).getWidth() / 2),
                bottom + (sprites.get(2).getWidth() / 2),
                paint);

        paint.setColor(Color.WHITE);
        paint.setTextSize(18);
        paint.setStrokeWidth(0);
        // Sprites are drawn last, in creation order, each with its bitmap's top-left at its Point.
        for (int j = 0; j < sprites.size(); j++) {

            Sprite sp = sprites.get(j);
            canvas.drawBitmap(sp.getBitmap(), sp.getX(), sp.getY(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //what to do when the touch event takes place
        int action = event.getAction();
        //coordinates of the touch input
        int touchX = (int) event.getX(); // touched event x coordinate
        int touchY = (int) event.getY(); // touched event y coordinate
        Log.d("Y", String.valueOf(touchY));
        Log.d("Raw Y", String.valueOf(event.getRawY()));

        if (action == MotionEvent.ACTION_DOWN) {
            Log.d("action down", "action deos");
            // to check if the initial corner is null or not
            if (points[0] == null) {
                points[0] = new Point();
                points[0].x = touchX;
                points[0].y = touchY;
                points[1] = new Point();
                points[1].x = touchX;
                points[1].y = touchY + 100;
                points[2] = new Point();
                points[2].x = touchX + 100;
                points[2].y = touchY + 100;
                points[3] = new Point();
                points[3].x = touchX + 100;
                points[3].y = touchY;
                activeIndex = 2;
                mode = 1;

                // Resetting the static counter gives these four sprites ids 0 to 3, matching their
                // positions in sprites and points.
                Sprite.nextId = 0;
                for (Point point : points) {
                    Log.d("creating", "Creating");
                    // The Sprite keeps this same Point object, so the sprite's setX and setY
                    // change what onDraw reads.
                    sprites.add(new Sprite(getContext(), R.drawable.open, point));
                }
            } else {
                Log.d("action down else", "action deos");
                // Selection is cleared first, so a touch that hits no sprite makes later moves do
                // nothing.
                activeIndex = -1;
                mode = -1;
                // Scans from the last sprite, so the one drawn on top wins where sprites overlap.
                for (int i = sprites.size() - 1; i >= 0; i--) {
                    Sprite sp = sprites.get(i);
                    //  make this less sensitive
                    int left = sp.getX() + sp.getWidth();
                    int top = sp.getY() + sp.getHeight();
                    paint.setColor(Color.CYAN);
                    if (((Math.sqrt((left - touchX) * (left - touchX) + (top - touchY) * (top - touchY))))
                            < (sp.getWidth())) {
                        activeIndex = sp.getId();

                        // Corners 1 and 3 use mode 2, and corners 0 and 2 use mode 1.
                        if (activeIndex == 1 || activeIndex == 3)
                            mode = 2;
                        else
                            mode = 1;
                        break;
                    }
                    invalidate();
                }
                invalidate();
            }
        } else if (action == MotionEvent.ACTION_UP) {
            Log.d("action up", "action up");
        } else if (action == MotionEvent.ACTION_MOVE) {
            Log.d("action move", "action monve");
            if (activeIndex > -1) {
                //in case the x or y is beyond the screen and the activity layout accordingly

                if (touchX > servicedraw.screenWidth - sprites.get(0).getWidth())
                    touchX = servicedraw.screenWidth - sprites.get(0).getWidth();

                Log.d("previous y", String.valueOf(touchY));

                // 24 density-independent pixels converted to pixels and rounded up, 48 at density
                // 2.0; the bottom clamp keeps the sprite this far plus its own height above the
                // screen bottom.
                int offset = (int) Math.ceil(24 * getResources().getDisplayMetrics().density);
                if (touchY > servicedraw.screenHeight - sprites.get(0).getHeight() - offset)
                    touchY = servicedraw.screenHeight - sprites.get(0).getHeight() - offset;

                Log.d("value of x", String.valueOf(touchX));
                Log.d("value of y", String.valueOf(touchY));

                // An x of 15 or less, negatives included, snaps to the left edge; for y only
                // negatives are clamped to 0.
                if (touchX <= 15)
                    touchX = 0;
                if (touchY < 0)
                    touchY = 0;

                // An activeIndex beyond the list is logged and skipped instead of thrown.
                try {
                    sprites.get(activeIndex).setX(touchX);
                    sprites.get(activeIndex).setY(touchY);
                } catch (IndexOutOfBoundsException e) {
                    Log.d("´ception", "index out of bounds exception" +
                            String.valueOf(touchX) + " " +
                            String.valueOf(touchY) + " " +
                            activeIndex
                    );
                }

                this.paint.setColor(Color.GRAY);
                // Rebuilds the other diagonal from the dragged one. In mode 1, corner 1 = (x0, y2)
                // and corner 3 = (x2, y0): with corner 0 at (50,80) and corner 2 dragged to
                // (200,220), corner 1 goes to (50,220) and corner 3 to (200,80). In mode 2, corner
                // 0 = (x1, y3) and corner 2 = (x3, y1).
                if (mode == 1) {
                    sprites.get(1).setX(sprites.get(0).getX());
                    sprites.get(1).setY(sprites.get(2).getY());

                    sprites.get(3).setX(sprites.get(2).getX());
                    sprites.get(3).setY(sprites.get(0).getY());
                } else {
                    sprites.get(0).setX(sprites.get(1).getX());
                    sprites.get(0).setY(sprites.get(3).getY());

                    sprites.get(2).setX(sprites.get(3).getX());
                    sprites.get(2).setY(sprites.get(1).getY());
                }


                invalidate();
            }
        }
        // Returning true for every event, ACTION_DOWN included, keeps the gesture's later move and
        // up events coming to this view.
        invalidate();
        return true;
    }


    /**
     * A corner handle: a bitmap drawn at a shared Point, with an id taken from a static counter in
     * construction order.
     */
    public static class Sprite {

        static int nextId;
        Bitmap bitmap;
        Context context;
        Point position;
        int id = nextId++;

        public Sprite(Context con, int resource, Point temp) {
            this.bitmap = BitmapFactory.decodeResource(con.getResources(), resource);
            this.context = con;
            this.position = temp;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setX(int x) {
            position.x = x;
        }

        public int getHeight() {
            return bitmap.getHeight();
        }

        public void setY(int y) {
            position.y = y;
        }

        public int getId() {
            Log.d("id", String.valueOf(this.id));
            return this.id;
        }

        public int getWidth() {
            return bitmap.getWidth();
        }

        public int getX() {
            return position.x;
        }

        public int getY() {
            return position.y;
        }
    }
}
