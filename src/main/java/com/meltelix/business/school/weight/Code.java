package com.meltelix.business.school.weight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码: makes a random code of letters and digits and draws it, with noise lines, on a
 * bitmap. {@link #getCode()} returns the code of the last bitmap made.
 */
public class Code {

    private static final char[] CHARS = {
            '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r', 's', 't',
            'u', 'v', 'w', 'x', 'y', 'z',
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'P', 'Q', 'R', 'S',
            'T', 'U', 'V', 'W', 'X', 'Y', 'Z'
    };

    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    private static final int WIDTH = 180;
    private static final int HEIGHT = 70;
    private static final int FONT_SIZE = 50;
    private static final int BASE_PADDING_LEFT = 12;
    private static final int RANGE_PADDING_LEFT = 20;
    private static final int BASE_PADDING_TOP = 50;
    private static final int RANGE_PADDING_TOP = 12;

    private static Code instance;

    private final Random random = new Random();
    private String code = "";

    private Code() {
    }

    public static synchronized Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    /** Makes a new code and returns its picture. */
    public Bitmap createBitmap() {
        int paddingLeft = 0;
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        code = createCode();
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        int slot = WIDTH / code.length();
        for (int i = 0; i < code.length(); i++) {
            randomTextStyle(paint);
            String text = String.valueOf(code.charAt(i));
            int room = Math.max(0, slot - (int) paint.measureText(text));
            paddingLeft = i * slot + Math.min(BASE_PADDING_LEFT + random.nextInt(RANGE_PADDING_LEFT), room);
            int top = BASE_PADDING_TOP + random.nextInt(RANGE_PADDING_TOP) - RANGE_PADDING_TOP / 2;
            canvas.drawText(text, paddingLeft, top, paint);
        }
        for (int i = 0; i < LINE_NUMBER; i++) {
            drawLine(canvas, paint);
        }
        return bitmap;
    }

    /** The code shown on the last bitmap. */
    public String getCode() {
        return code;
    }

    private String createCode() {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            buffer.append(CHARS[random.nextInt(CHARS.length)]);
        }
        return buffer.toString();
    }

    private void drawLine(Canvas canvas, Paint paint) {
        paint.setColor(randomColor());
        paint.setStrokeWidth(2);
        paint.setFakeBoldText(false);
        paint.setTextSkewX(0);
        canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
    }

    private int randomColor() {
        // Darker colours, so the characters stay readable on white.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }

    private void randomTextStyle(Paint paint) {
        paint.setColor(randomColor());
        paint.setFakeBoldText(random.nextBoolean());
        float skewX = random.nextInt(11) / 10f;
        paint.setTextSkewX(random.nextBoolean() ? skewX / 2 : -skewX / 2);
    }
}
