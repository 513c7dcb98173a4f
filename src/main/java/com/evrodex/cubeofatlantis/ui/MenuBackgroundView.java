/*
 * Composes the main-menu backdrop once into an offscreen ARGB bitmap and then draws a cropped part
 * of it whenever the view redraws. The constructors decode the fixed background and tint images.
 * loadScene resets the letter and cube ids, lets the current user's level name pick a random
 * layout, decodes the chosen bitmaps, and paints the background, four letters and up to three
 * masked cubes onto finalCanvas. Face and mask bitmaps are recycled while drawing, so
 * loadCubeBitmaps has to run before every drawScene. onDraw clamps the view's aspect ratio and
 * stretches the matching region over the whole view.
 */
package com.evrodex.cubeofatlantis.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evrodex.cubeofatlantisfree.R;
import com.evrodex.cubeofatlantis.data.OptionsManager;
import com.evrodex.log.Logger;

import java.util.Random;

public class MenuBackgroundView extends RelativeLayout {
    private Bitmap background;
    private Bitmap underwaterColor;
    /**
     * Composed scene: drawScene paints into it through finalCanvas, and onDraw copies from it.
     */
    private Bitmap finalImage;
    private Bitmap cube0Face0, cube0Face1, cube0Face2;
    private Bitmap cube1Face0, cube1Face1, cube1Face2;
    private Bitmap cube2Face0, cube2Face1, cube2Face2;
    private Bitmap cube0Mask, cube1Mask, cube2Mask;
    private Bitmap letterBitmap0, letterBitmap1, letterBitmap2, letterBitmap3;

    /**
     * Shared by every decode in this class, so the config set before each batch applies to all
     * later decodes.
     */
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    private int backgroundWidth;
    private int backgroundHeight;
    private Canvas finalCanvas;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Matrix matrix = new Matrix();

    /**
     * letterIds holds four drawable ids drawn left to right. cubeIds holds three face ids per
     * cube, with cube n at indices 3n to 3n+2 and 0 meaning unset. letterFlags marks the letters
     * drawn at the alternate size.
     */
    private int[] letterIds = new int[4];
    private int[] cubeIds = new int[9];
    private int[] letterFlags = new int[4];

    /**
     * Set by loadCubeBitmaps and read by drawScene to decide which cubes to paint.
     */
    private boolean hasCube0;
    private boolean hasCube1;
    private boolean hasCube2;
    private Resources resources;

    public MenuBackgroundView(Context context) {
        super(context);
        loadBackgroundBitmaps();
    }

    public MenuBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBackgroundBitmaps();
    }

    public MenuBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBackgroundBitmaps();
    }

    /**
     * Returns a new ARGB copy of source whose alpha is taken from the mask's red channel.
     */
    private Bitmap applyAlphaMask(Bitmap source, Bitmap mask) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        // Starts opaque black, so any transparent area of the source comes out black rather than
        // clear before masking.
        result.eraseColor(Color.BLACK);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0.0F, 0.0F, paint);
        Bitmap shiftedMask = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        int[] maskPixels = new int[width * height];

        mask.getPixels(maskPixels, 0, width, 0, 0, width, height);
        // Shift each pixel so the mask's red channel becomes the alpha channel
        for (int i = 0; i < width * height; i++) {
            // Example: 0xFF804020 becomes 0x80402000, so alpha 0x80 comes from red, the old alpha
            // is shifted out and green and blue move up one channel.
            maskPixels[i] <<= 8;
        }

        shiftedMask.setPixels(maskPixels, 0, width, 0, 0, width, height);
        paint = new Paint();
        paint.setAntiAlias(true);
        // DST_IN keeps the pixels already in result and multiplies their alpha by the mask alpha,
        // so areas where the mask is black become fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(shiftedMask, 0.0F, 0.0F, paint);

        // Both inputs are recycled here, so callers must read any size they still need before the
        // call and must not use the passed bitmaps afterwards.
        source.recycle();
        mask.recycle();
        shiftedMask.recycle();
        return result;
    }

    /**
     * Warps a bitmap so that the src points land on the dest points; src.length >> 1 is the point
     * count, 4 here, so a square tile is stretched onto any quadrilateral.
     */
    private void drawWarpedBitmap(Canvas canvas, Bitmap bitmap, float[] src,
            float[] dest) {
        // save and restore keep the shared matrix from affecting later draws on the same canvas.
        canvas.save();
        matrix.setPolyToPoly(src, 0, dest, 0, src.length >> 1);
        canvas.concat(matrix);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
        canvas.restore();
    }

    /**
     * Any other level name leaves the defaults from resetState: plain letters and no cubes.
     */
    private void applyLayoutByName(String layoutName) {
        if (layoutName.equals("ForeignLanguage"))
            pickForeignLanguageLayout();
        else if (layoutName.equals("DanceSteps"))
            pickDanceStepsLayout();
    }

    /**
     * Runs from every constructor. Background and tint are decoded as RGB_565, which has no alpha.
     * finalImage uses ARGB_8888 because masked cube images with transparency are composited onto
     * it. backgroundWidth and backgroundHeight become the pixel space that all resource
     * coordinates are scaled into.
     */
    private void loadBackgroundBitmaps() {
        resources = getContext().getApplicationContext().getResources();

        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        background = BitmapFactory.decodeResource(resources,
                R.drawable.mainmenu_bg, decodeOptions);
        backgroundWidth = background.getWidth();
        backgroundHeight = background.getHeight();

        underwaterColor = BitmapFactory.decodeResource(resources,
                R.drawable.underwater_color_35, decodeOptions);
        try {
            finalImage = Bitmap.createBitmap(backgroundWidth,
                    backgroundHeight, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            // Only the requested size and the exception message are logged.
            Logger.log(
                    "MenuBackgroundView",
                    "Error creating finalbgimage "
                            + Integer.toString(backgroundWidth) + "x"
                            + Integer.toString(backgroundHeight) + ": "
                            + e.getMessage());
        }

        finalCanvas = new Canvas(finalImage);
    }

    /**
     * Restores the plain four-letter title and clears every cube id to 0, which loadCubeBitmaps
     * treats as no cube. Without this step, ids chosen by an earlier loadScene would carry over.
     */
    private void resetState() {
        letterIds[0] = R.drawable.sym_let_c;
        letterIds[1] = R.drawable.sym_let_u;
        letterIds[2] = R.drawable.sym_let_b;
        letterIds[3] = R.drawable.sym_let_e;

        for (int i = 0; i < 9; i++) {
            cubeIds[i] = 0;
        }

        hasCube0 = false;
        hasCube1 = false;
        hasCube2 = false;

        for (int i = 0; i < 4; i++) {
            letterFlags[i] = 0;
        }
    }

    /**
     * Fills all three faces of one random cube (0 to 2) with three distinct tiles out of six. It
     * also swaps one random letter for a coloured letter and flags it 1.
     */
    private void pickForeignLanguageLayout() {
        Random random = new Random();
        int randomColorIndex = random.nextInt(3);
        int randomLetterIndex = random.nextInt(4);
        int randomTypeIndex = random.nextInt(5);
        // The six candidates step by 5 from the chosen offset. Example: offset 2 gives f010+2, +7,
        // +12, +17, +22 and +27.
        int baseTileId = R.drawable.f010 + randomTypeIndex;
        int[] tileIds = new int[6];
        tileIds[0] = baseTileId;
        tileIds[1] = baseTileId + 5;
        tileIds[2] = baseTileId + 10;
        tileIds[3] = baseTileId + 15;
        tileIds[4] = baseTileId + 20;
        tileIds[5] = baseTileId + 25;
        int letterId = randomTypeIndex + R.drawable.sym_let_color0;
        // Makes 100 to 149 random swaps, and a pair may coincide. Only the first three entries are
        // used afterwards, which always gives three different tiles.
        int shuffleIterations = 100 + random.nextInt(50);

        for (int i = 0; i < shuffleIterations; i++) {
            int index1 = random.nextInt(tileIds.length);
            int index2 = random.nextInt(tileIds.length);
            int temp = tileIds[index1];
            tileIds[index1] = tileIds[index2];
            tileIds[index2] = temp;
        }

        // Example: randomColorIndex 1 fills cubeIds 3, 4 and 5.
        cubeIds[randomColorIndex * 3] = tileIds[0];
        cubeIds[randomColorIndex * 3 + 1] = tileIds[1];
        cubeIds[randomColorIndex * 3 + 2] = tileIds[2];
        letterIds[randomLetterIndex] = letterId;
        letterFlags[randomLetterIndex] = 1;
    }

    /**
     * Fills the three faces of one random cube with a tile from an offset set plus two
     * neighbouring tiles, and replaces two adjacent letters.
     */
    private void pickDanceStepsLayout() {
        Random random = new Random();
        // Starts as {0, 1, 2} because index 0 keeps Java's default 0. The swaps only reorder it,
        // so it stays a permutation.
        int[] colorOrder = new int[3];
        colorOrder[1] = 1;
        colorOrder[2] = 2;
        int shuffleIterations = 100 + random.nextInt(50);

        for (int i = 0; i < shuffleIterations; i++) {
            int index1 = random.nextInt(colorOrder.length);
            int index2 = random.nextInt(colorOrder.length);
            int temp = colorOrder[index1];
            colorOrder[index1] = colorOrder[index2];
            colorOrder[index2] = temp;
        }

        int randomTypeIndex1 = random.nextInt(6);
        // letterId1 lies 1 to 6 above the literal base, because randomTypeIndex1 is 0 to 5.
        int letterId1 = 2130837616 + randomTypeIndex1 + 1;
        int randomTypeIndex2 = random.nextInt(4) + 1;
        int baseTileId = R.drawable.f010 + randomTypeIndex2;
        int[] tileIds = new int[6];
        tileIds[0] = baseTileId;
        tileIds[1] = baseTileId + 5;
        tileIds[2] = baseTileId + 10;
        tileIds[3] = baseTileId + 15;
        tileIds[4] = baseTileId + 20;
        tileIds[5] = baseTileId + 25;

        int[] fullTileIdList = { R.drawable.f010, R.drawable.f010 + 5,
                R.drawable.f010 + 10, R.drawable.f010 + 15, R.drawable.f010 + 20,
                R.drawable.f010 + 25 };

        int letterId2 = randomTypeIndex2 + R.drawable.sym_let_color0;
        int[] tilesForCube = new int[3];
        // The first tile comes from the offset set at position randomTypeIndex1. The next two come
        // from the unoffset list at the following two positions.
        tilesForCube[0] = tileIds[randomTypeIndex1];
        int idx1 = randomTypeIndex1 + 1;
        // The index wraps past 5 to 0. Example: randomTypeIndex1 5 gives idx1 0 and idx2 1.
        if (idx1 == 6)
            idx1 = 0;
        tilesForCube[1] = fullTileIdList[idx1];
        int idx2 = idx1 + 1;
        if (idx2 == 6)
            idx2 = 0;
        tilesForCube[2] = fullTileIdList[idx2];
        int shuffleIterations2 = 100 + random.nextInt(50);

        for (int i = 0; i < shuffleIterations2; i++) {
            int idx3 = random.nextInt(tilesForCube.length);
            int idx4 = random.nextInt(tilesForCube.length);
            int temp = tilesForCube[idx3];
            tilesForCube[idx3] = tilesForCube[idx4];
            tilesForCube[idx4] = temp;
        }

        // Only cube colorOrder[0] is filled, and because colorOrder is a permutation the three
        // offsets cover all its faces. Example: colorOrder {2, 0, 1} writes cubeIds 8, 6 and 7.
        cubeIds[colorOrder[0] * 3 + colorOrder[0]] = tilesForCube[0];
        cubeIds[colorOrder[0] * 3 + colorOrder[1]] = tilesForCube[1];
        cubeIds[colorOrder[0] * 3 + colorOrder[2]] = tilesForCube[2];

        // Drawing from 0 to 2 keeps letterPosition + 1 within the four letters, and both letters
        // get flagged.
        int letterPosition = random.nextInt(3);
        letterIds[letterPosition] = letterId2;
        letterIds[letterPosition + 1] = letterId1;
        letterFlags[letterPosition] = 1;
        letterFlags[letterPosition + 1] = 1;
    }

    /**
     * A cube is decoded only when all three of its face ids are positive, so a partly filled cube
     * is skipped. Its mask comes from a fixed drawable. The four letters are always decoded from
     * whatever ids resetState or the layout left.
     */
    private void loadCubeBitmaps() {
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        if (cubeIds[0] <= 0 || cubeIds[1] <= 0 || cubeIds[2] <= 0) {
            hasCube0 = false;
        } else {
            hasCube0 = true;
            cube0Face0 = BitmapFactory.decodeResource(resources, cubeIds[0],
                    decodeOptions);
            cube0Face1 = BitmapFactory.decodeResource(resources, cubeIds[1],
                    decodeOptions);
            cube0Face2 = BitmapFactory.decodeResource(resources, cubeIds[2],
                    decodeOptions);
            cube0Mask = BitmapFactory.decodeResource(resources,
                    R.drawable.cube0_mask, decodeOptions);
        }

        if (cubeIds[3] <= 0 || cubeIds[4] <= 0 || cubeIds[5] <= 0) {
            hasCube1 = false;
        } else {
            hasCube1 = true;
            cube1Face0 = BitmapFactory.decodeResource(resources, cubeIds[3],
                    decodeOptions);
            cube1Face1 = BitmapFactory.decodeResource(resources, cubeIds[4],
                    decodeOptions);
            cube1Face2 = BitmapFactory.decodeResource(resources, cubeIds[5],
                    decodeOptions);
            cube1Mask = BitmapFactory.decodeResource(resources,
                    R.drawable.cube1_mask, decodeOptions);
        }

        if (cubeIds[6] <= 0 || cubeIds[7] <= 0 || cubeIds[8] <= 0) {
            hasCube2 = false;
        } else {
            hasCube2 = true;
            cube2Face0 = BitmapFactory.decodeResource(resources, cubeIds[6],
                    decodeOptions);
            cube2Face1 = BitmapFactory.decodeResource(resources, cubeIds[7],
                    decodeOptions);
            cube2Face2 = BitmapFactory.decodeResource(resources, cubeIds[8],
                    decodeOptions);
            cube2Mask = BitmapFactory.decodeResource(resources,
                    R.drawable.cube2_mask, decodeOptions);
        }

        letterBitmap0 = BitmapFactory.decodeResource(resources, letterIds[0],
                decodeOptions);
        letterBitmap1 = BitmapFactory.decodeResource(resources, letterIds[1],
                decodeOptions);
        letterBitmap2 = BitmapFactory.decodeResource(resources, letterIds[2],
                decodeOptions);
        letterBitmap3 = BitmapFactory.decodeResource(resources, letterIds[3],
                decodeOptions);
    }

    /**
     * Paints onto finalCanvas in this order: background, four letters, then each enabled cube, so
     * later layers cover earlier ones.
     */
    private void drawScene() {
        // By usage, [0] and [1] are left and top, measured against the reference width [2] and
        // height [3]. [4] and [5] are the normal letter size and [6] and [7] the flagged size. The
        // products and quotients are int arithmetic, so fractions drop before the float
        // conversion. Example: [1] 100, [3] 600 and backgroundHeight 900 give a top of 150.
        int[] letterPositions = resources.getIntArray(R.array.letterposition);
        float letterTop0 = letterPositions[1] * backgroundHeight
                / letterPositions[3];
        float letterHeight0 = letterPositions[5] * backgroundHeight
                / letterPositions[3];
        float letterBottom0 = letterTop0 + letterHeight0;
        float letterLeft0 = letterPositions[0] * backgroundWidth
                / letterPositions[2];
        float letterWidth0 = letterPositions[4] * backgroundWidth
                / letterPositions[2];
        // A flagged letter is centred vertically in the normal row: its top moves down by half the
        // height difference.
        float letterTop1 = (letterPositions[1] + (letterPositions[5] - letterPositions[7]) / 2)
                * backgroundHeight / letterPositions[3];
        float letterHeight1 = letterPositions[7] * backgroundHeight
                / letterPositions[3];
        float letterBottom1 = letterTop1 + letterHeight1;
        float letterWidth1 = letterPositions[6] * backgroundWidth
                / letterPositions[2];
        // letterTop2, letterBottom2 and letterWidth2 come out equal to letterTop1, letterBottom1
        // and letterWidth1, since the 1.0 factors change nothing.
        float letterCenterY = (letterBottom1 + letterTop1) / 2.0F;
        float letterHeight2 = letterBottom1 - letterTop1;
        float letterTop2 = letterCenterY - letterHeight2 * 1.0F / 2.0F;
        float letterBottom2 = letterCenterY + letterHeight2 * 1.0F / 2.0F;
        float letterWidth2 = letterWidth1 * 1.0F;

        RectF letterRect0 = new RectF();
        RectF letterRect1 = new RectF();
        RectF letterRect2 = new RectF();
        RectF letterRect3 = new RectF();

        // Each letter starts at the previous letter's right edge, so a flagged letter of a
        // different width shifts every letter after it.
        if (letterFlags[0] == 1) {
            letterRect0.set(letterLeft0, letterTop2, letterLeft0 + letterWidth2,
                    letterBottom2);
        } else {
            letterRect0.set(letterLeft0, letterTop0, letterLeft0 + letterWidth0,
                    letterBottom0);
        }

        if (letterFlags[1] == 1) {
            letterRect1.set(letterRect0.right, letterTop2, letterRect0.right
                    + letterWidth2, letterBottom2);
        } else {
            letterRect1.set(letterRect0.right, letterTop0, letterRect0.right
                    + letterWidth0, letterBottom0);
        }

        if (letterFlags[2] == 1) {
            letterRect2.set(letterRect1.right, letterTop2, letterRect1.right
                    + letterWidth2, letterBottom2);
        } else {
            letterRect2.set(letterRect1.right, letterTop0, letterRect1.right
                    + letterWidth0, letterBottom0);
        }

        if (letterFlags[3] == 1) {
            letterRect3.set(letterRect2.right, letterTop2, letterRect2.right
                    + letterWidth2, letterBottom2);
        } else {
            letterRect3.set(letterRect2.right, letterTop0, letterRect2.right
                    + letterWidth0, letterBottom0);
        }

        finalCanvas.drawBitmap(background, 0.0F, 0.0F, paint);
        finalCanvas.drawBitmap(letterBitmap0, (Rect) null, letterRect0, paint);
        finalCanvas.drawBitmap(letterBitmap1, (Rect) null, letterRect1, paint);
        finalCanvas.drawBitmap(letterBitmap2, (Rect) null, letterRect2, paint);
        finalCanvas.drawBitmap(letterBitmap3, (Rect) null, letterRect3, paint);

        Bitmap finalCubeImage;

        if (hasCube0) {
            int[] cube0Position = resources.getIntArray(R.array.cube1position);
            int[] cube0Transformation = resources.getIntArray(R.array.cube1transformation);
            int cube0MaskWidth = cube0Mask.getWidth();
            int cube0MaskHeight = cube0Mask.getHeight();
            // Steps two at a time: even indices are x values scaled from the reference cube width
            // [4] to mask pixels, and odd indices are y values scaled by [5]. The 14 entries give
            // seven points. Example: mask width 300, [4] 150 and x 50 give 100.
            for (int i = 0; i < 14; i++) {
                cube0Transformation[i] = cube0Transformation[i] * cube0MaskWidth / cube0Position[4];
                i++;
                cube0Transformation[i] = cube0Transformation[i] * cube0MaskHeight / cube0Position[5];
            }

            // Each face is treated as a square tile as wide as face 0.
            int cube0TileSize = cube0Face0.getWidth();
            Bitmap cube0Image = Bitmap.createBitmap(cube0MaskWidth,
                    cube0MaskHeight, Bitmap.Config.ARGB_8888);
            Rect cube0Rect = new Rect(0, 0, cube0MaskWidth, cube0MaskHeight);
            Canvas cube0Canvas = new Canvas(cube0Image);

            // Points 0, 1, 2 and 6 bound face 0, points 2, 3, 4 and 6 bound face 1, and points 4,
            // 5, 0 and 6 bound face 2, so point 6 is the corner all three faces share.
            drawWarpedBitmap(cube0Canvas, cube0Face0, new float[] { 0.0F, 0.0F, cube0TileSize, 0.0F,
                    cube0TileSize, cube0TileSize, 0.0F, cube0TileSize }, new float[] { cube0Transformation[0],
                    cube0Transformation[1], cube0Transformation[2],
                    cube0Transformation[3], cube0Transformation[4],
                    cube0Transformation[5], cube0Transformation[12],
                    cube0Transformation[13] });
            drawWarpedBitmap(cube0Canvas, cube0Face1, new float[] { 0.0F, 0.0F, cube0TileSize, 0.0F,
                    cube0TileSize, cube0TileSize, 0.0F, cube0TileSize }, new float[] { cube0Transformation[4],
                    cube0Transformation[5], cube0Transformation[6],
                    cube0Transformation[7], cube0Transformation[8],
                    cube0Transformation[9], cube0Transformation[12],
                    cube0Transformation[13] });
            drawWarpedBitmap(cube0Canvas, cube0Face2, new float[] { 0.0F, 0.0F, cube0TileSize, 0.0F,
                    cube0TileSize, cube0TileSize, 0.0F, cube0TileSize }, new float[] { cube0Transformation[8],
                    cube0Transformation[9], cube0Transformation[10],
                    cube0Transformation[11], cube0Transformation[0],
                    cube0Transformation[1], cube0Transformation[12],
                    cube0Transformation[13] });
            // The tint is stretched over the whole cube image after the faces, so it lies on top
            // of them before masking.
            cube0Canvas.drawBitmap(underwaterColor, (Rect) null, cube0Rect, paint);
            // applyAlphaMask recycles cube0Image and cube0Mask, which is why the mask size was
            // read into locals beforehand.
            finalCubeImage = applyAlphaMask(cube0Image, cube0Mask);

            // The constructor values are replaced below. The cube is placed by scaling position
            // [0], [1] and size [4], [5] from the reference size [2], [3] into background pixels.
            RectF cube0Dest = new RectF(cube0Position[0], cube0Position[1], cube0MaskWidth + cube0Position[0], cube0MaskHeight + cube0Position[1]);
            cube0Dest.left = cube0Position[0] * backgroundWidth / cube0Position[2];
            cube0Dest.right = (cube0Position[0] + cube0Position[4]) * backgroundWidth / cube0Position[2];
            cube0Dest.top = cube0Position[1] * backgroundHeight / cube0Position[3];
            cube0Dest.bottom = (cube0Position[1] + cube0Position[5]) * backgroundHeight / cube0Position[3];
            finalCanvas.drawBitmap(finalCubeImage, (Rect) null, cube0Dest, paint);

            // With the faces recycled here, drawing again needs a fresh loadCubeBitmaps first.
            cube0Mask.recycle();
            cube0Face0.recycle();
            cube0Face1.recycle();
            cube0Face2.recycle();
            finalCubeImage.recycle();
        }

        // Same steps as the first cube, using this cube's arrays, faces and mask.
        if (hasCube1) {
            int[] cube1Position = resources.getIntArray(R.array.cube2position);
            int[] cube1Transformation = resources.getIntArray(R.array.cube2transformation);
            int cube1MaskWidth = cube1Mask.getWidth();
            int cube1MaskHeight = cube1Mask.getHeight();
            for (int i = 0; i < 14; i++) {
                cube1Transformation[i] = cube1Transformation[i] * cube1MaskWidth / cube1Position[4];
                i++;
                cube1Transformation[i] = cube1Transformation[i] * cube1MaskHeight / cube1Position[5];
            }

            int cube1TileSize = cube1Face0.getWidth();
            Bitmap cube1Image = Bitmap.createBitmap(cube1MaskWidth,
                    cube1MaskHeight, Bitmap.Config.ARGB_8888);
            Rect cube1Rect = new Rect(0, 0, cube1MaskWidth, cube1MaskHeight);
            Canvas cube1Canvas = new Canvas(cube1Image);

            drawWarpedBitmap(cube1Canvas, cube1Face0, new float[] { 0.0F, 0.0F, cube1TileSize, 0.0F,
                    cube1TileSize, cube1TileSize, 0.0F, cube1TileSize }, new float[] { cube1Transformation[0],
                    cube1Transformation[1], cube1Transformation[2],
                    cube1Transformation[3], cube1Transformation[4],
                    cube1Transformation[5], cube1Transformation[12],
                    cube1Transformation[13] });
            drawWarpedBitmap(cube1Canvas, cube1Face1, new float[] { 0.0F, 0.0F, cube1TileSize, 0.0F,
                    cube1TileSize, cube1TileSize, 0.0F, cube1TileSize }, new float[] { cube1Transformation[4],
                    cube1Transformation[5], cube1Transformation[6],
                    cube1Transformation[7], cube1Transformation[8],
                    cube1Transformation[9], cube1Transformation[12],
                    cube1Transformation[13] });
            drawWarpedBitmap(cube1Canvas, cube1Face2, new float[] { 0.0F, 0.0F, cube1TileSize, 0.0F,
                    cube1TileSize, cube1TileSize, 0.0F, cube1TileSize }, new float[] { cube1Transformation[8],
                    cube1Transformation[9], cube1Transformation[10],
                    cube1Transformation[11], cube1Transformation[0],
                    cube1Transformation[1], cube1Transformation[12],
                    cube1Transformation[13] });
            cube1Canvas.drawBitmap(underwaterColor, (Rect) null, cube1Rect, paint);
            finalCubeImage = applyAlphaMask(cube1Image, cube1Mask);

            RectF cube1Dest = new RectF(cube1Position[0], cube1Position[1], cube1MaskWidth + cube1Position[0], cube1MaskHeight + cube1Position[1]);
            cube1Dest.left = cube1Position[0] * backgroundWidth / cube1Position[2];
            cube1Dest.right = (cube1Position[0] + cube1Position[4]) * backgroundWidth / cube1Position[2];
            cube1Dest.top = cube1Position[1] * backgroundHeight / cube1Position[3];
            cube1Dest.bottom = (cube1Position[1] + cube1Position[5]) * backgroundHeight / cube1Position[3];
            finalCanvas.drawBitmap(finalCubeImage, (Rect) null, cube1Dest, paint);

            cube1Mask.recycle();
            cube1Face0.recycle();
            cube1Face1.recycle();
            cube1Face2.recycle();
            finalCubeImage.recycle();
        }

        // Same steps as the first cube, using this cube's arrays, faces and mask.
        if (hasCube2) {
            int[] cube2Position = resources.getIntArray(R.array.cube3position);
            int[] cube2Transformation = resources.getIntArray(R.array.cube3transformation);
            int cube2MaskWidth = cube2Mask.getWidth();
            int cube2MaskHeight = cube2Mask.getHeight();
            for (int i = 0; i < 14; i++) {
                cube2Transformation[i] = cube2Transformation[i] * cube2MaskWidth / cube2Position[4];
                i++;
                cube2Transformation[i] = cube2Transformation[i] * cube2MaskHeight / cube2Position[5];
            }

            int cube2TileSize = cube2Face0.getWidth();
            Bitmap cube2Image = Bitmap.createBitmap(cube2MaskWidth,
                    cube2MaskHeight, Bitmap.Config.ARGB_8888);
            Rect cube2Rect = new Rect(0, 0, cube2MaskWidth, cube2MaskHeight);
            Canvas cube2Canvas = new Canvas(cube2Image);

            drawWarpedBitmap(cube2Canvas, cube2Face0, new float[] { 0.0F, 0.0F, cube2TileSize, 0.0F,
                    cube2TileSize, cube2TileSize, 0.0F, cube2TileSize }, new float[] { cube2Transformation[0],
                    cube2Transformation[1], cube2Transformation[2],
                    cube2Transformation[3], cube2Transformation[4],
                    cube2Transformation[5], cube2Transformation[12],
                    cube2Transformation[13] });
            drawWarpedBitmap(cube2Canvas, cube2Face1, new float[] { 0.0F, 0.0F, cube2TileSize, 0.0F,
                    cube2TileSize, cube2TileSize, 0.0F, cube2TileSize }, new float[] { cube2Transformation[4],
                    cube2Transformation[5], cube2Transformation[6],
                    cube2Transformation[7], cube2Transformation[8],
                    cube2Transformation[9], cube2Transformation[12],
                    cube2Transformation[13] });
            drawWarpedBitmap(cube2Canvas, cube2Face2, new float[] { 0.0F, 0.0F, cube2TileSize, 0.0F,
                    cube2TileSize, cube2TileSize, 0.0F, cube2TileSize }, new float[] { cube2Transformation[8],
                    cube2Transformation[9], cube2Transformation[10],
                    cube2Transformation[11], cube2Transformation[0],
                    cube2Transformation[1], cube2Transformation[12],
                    cube2Transformation[13] });
            cube2Canvas.drawBitmap(underwaterColor, (Rect) null, cube2Rect, paint);
            finalCubeImage = applyAlphaMask(cube2Image, cube2Mask);

            RectF cube2Dest = new RectF(cube2Position[0], cube2Position[1], cube2MaskWidth + cube2Position[0], cube2MaskHeight + cube2Position[1]);
            cube2Dest.left = cube2Position[0] * backgroundWidth / cube2Position[2];
            cube2Dest.right = (cube2Position[0] + cube2Position[4]) * backgroundWidth / cube2Position[2];
            cube2Dest.top = cube2Position[1] * backgroundHeight / cube2Position[3];
            cube2Dest.bottom = (cube2Position[1] + cube2Position[5]) * backgroundHeight / cube2Position[3];
            finalCanvas.drawBitmap(finalCubeImage, (Rect) null, cube2Dest, paint);

            cube2Mask.recycle();
            cube2Face0.recycle();
            cube2Face1.recycle();
            cube2Face2.recycle();
            finalCubeImage.recycle();
        }
    }

    /**
     * Frees the composed, background and tint bitmaps. Background and tint are decoded only in the
     * constructors, so loadScene must not run on this view afterwards. System.gc only requests a
     * collection.
     */
    public void releaseBitmaps() {
        if (finalImage != null && !finalImage.isRecycled()) {
            finalImage.recycle();
        }

        background.recycle();
        underwaterColor.recycle();
        System.gc();
    }

    /**
     * The order matters: reset the ids, choose a layout, decode its bitmaps, then paint, which
     * consumes the face bitmaps.
     */
    public void loadScene() {
        resetState();

        // Without a current user no layout is applied, leaving plain letters and no cubes.
        if (OptionsManager.getCurrentUser() != null) {
            applyLayoutByName(OptionsManager.getCurrentUser().getCurrentLevel());
        }

        loadCubeBitmaps();
        drawScene();
    }

    /**
     * Crops a centred region out of the composed image, with the long-to-short side ratio clamped
     * to 1.45 to 1.78, and stretches it over the whole view.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (finalImage != null) {
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            Rect dest = new Rect(0, 0, viewWidth, viewHeight);
            // Placeholder; exactly one branch below overwrites every side.
            Rect src = new Rect(0, 0, 1, 1);
            float aspectRatio;

            // In landscape the full height is kept and a centred width of height times ratio is
            // taken. Example: a 1600x900 image in a 1200x800 view gives ratio 1.5, width 1350,
            // left 125 and right 1475.
            if (viewWidth > viewHeight) {
                aspectRatio = viewWidth / (float) viewHeight;
                if (aspectRatio > 1.78F) {
                    aspectRatio = 1.78F;
                }
                if (aspectRatio < 1.45F) {
                    aspectRatio = 1.45F;
                }
                src.top = 0;
                src.bottom = backgroundHeight;
                src.left = (int) (backgroundWidth - backgroundHeight * aspectRatio) / 2;
                src.right = (int) (src.left + backgroundHeight * aspectRatio);
            }

            // Because of <=, exactly one branch runs. A square view lands here with ratio 1 raised
            // to 1.45, and portrait keeps the full width with a centred height of width times
            // ratio.
            if (viewWidth <= viewHeight) {
                aspectRatio = viewHeight / (float) viewWidth;
                if (aspectRatio > 1.78F) {
                    aspectRatio = 1.78F;
                }
                if (aspectRatio < 1.45F) {
                    aspectRatio = 1.45F;
                }
                src.top = (int) (backgroundHeight - backgroundWidth * aspectRatio) / 2;
                src.bottom = (int) (src.top + backgroundWidth * aspectRatio);
                src.left = 0;
                src.right = backgroundWidth;
            }

            canvas.drawBitmap(finalImage, src, dest, paint);
        }
    }
}
