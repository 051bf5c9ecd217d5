package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import com.galnorex.pos.model.Store;

public class KassenPrintThread extends Thread {
    KassenApiHelper kassenApiHelper = KassenApiHelper.getInstance();
    int ret = -1;
    int type;

    private Context mContext;
    private Store mStore;

    private void contentLogo() {
        Bitmap logo = Helper.getLogoBitmapForReceipt(mContext, mStore.getId(), 380.0);
        if (logo != null) {
            try {
                logo = getBlackWhiteBitmap(logo);
                ret = kassenApiHelper.PrintBmp(logo);
                // The receipt body prints only after the logo prints with result 0. A null logo
                // prints nothing, and a type not listed prints only the logo.
                if (ret == 0) {
                    kassenApiHelper.PrintStr("\n\n");
                    if (type == 0) {
                        contentPrintTest();
                    }

                    else if (type == 1) {
                        contentReceipt();
                    }

                    else if (type == 2) {
                        contentReceiptGroup();
                    }

                    else if (type == 7) {
                        contentPaymentQrCode();
                    }

                    else if (type == 13){
                        contentFireOrder();
                    }

                    else if (type == 14) {
                        contentProductSales();
                    }

                    else if (type == 15) {
                        contentClosingSales();
                    }

                    else if (type == 16) {
                        contentPrintQRQponTable();
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    // Converts the bitmap to weighted greyscale, then dithers it to pure black and white
    public static Bitmap getBlackWhiteBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap blackWhite = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int R, G, B, A;
        for (int count = 0; count < width * height; count++) {
            int color = pixels[count];
            R = Color.red(color);
            G = Color.green(color);
            B = Color.blue(color);
            A = Color.alpha(color);
            // The weights add up to 1.03, so white gives 262, which is why the clamp is needed.
            int grey = (int) (R * 0.33 + G * 0.59 + B * 0.11);
            if (grey > 255) {
                grey = 255;
            }
            temp[count] = Color.argb(A, grey, grey, grey);
        }
        blackWhite.setPixels(temp, 0, width, 0, 0, width, height);
        return getGreyBitmap(blackWhite);
    }

    // Thresholds the red channel at 128 and diffuses the quantization error to the right and lower neighbours
    public static Bitmap getGreyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] data = new int[w * h];
        int[] r = new int[w * h];
        bitmap.getPixels(data, 0, w, 0, 0, w, h);
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int index = w * i + j;
                int p = data[index];
                // Reading only red is enough because the input is grey with R = G = B.
                r[index] = (p & 0x00ff0000) >> 16;
            }
        }
        int e = 0;
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                int index = w * i + j;
                int p = r[index];
                // The error is what this pixel lost by rounding to pure white or black. It is
                // negative when rounded up to white. Example: p = 100 becomes black with e = 100,
                // and p = 200 becomes white with e = -55.
                if (p >= 128) {
                    data[index] = 0xffffffff;
                    e = p - 255;
                } else {
                    data[index] = 0xff000000;
                    e = p - 0;
                }
                // The weights 3/8, 3/8 and 1/4 send the error right, down and diagonally. Integer
                // division truncates, so e = 100 sends 37, 37 and 25.
                if (j < w - 1 && i < h - 1) {
                    r[index + 1] += (e * 3 / 8);
                    r[w * (i + 1) + j] += (e * 3 / 8);
                    r[w * (i + 1) + j + 1] += (e / 4);
                } else if (j == w - 1 && i < h - 1) {
                    r[w * (i + 1) + j] += (e * 3 / 8);
                } else if (j < w - 1 && i == h - 1) {
                    r[index + 1] += (e / 4);
                }
            }
        }
        Bitmap mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        mBitmap.setPixels(data, 0, w, 0, 0, w, h);
        return mBitmap;
    }
}
