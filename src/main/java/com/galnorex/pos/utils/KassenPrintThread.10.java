package com.galnorex.pos.utils;

import android.content.Context;
import com.galnorex.pos.R;
import com.galnorex.pos.model.ShiftBalanceListItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class KassenPrintThread extends Thread {

    KassenApiHelper kassenApiHelper = KassenApiHelper.getInstance();

    private Context mContext;

    /** Store data */
    private Store mStore;

    /** User data */
    private User mUser;

    /** Number of printed characters in width */
    private int mNumOfColumn;

    /** Items on Closing Sales */
    private List<ShiftBalanceListItemDTO> mClosingSalesObjects;

    /** Number of columns of Header Left on Closing Sales Object */
    private int mClosingSalesHeaderLeftCols;

    /** Number of columns of Header Right on Closing Sales Object */
    private int mClosingSalesHeaderRightCols;

    /** Number of columns of Items Left on Closing Sales Object */
    private int mClosingSalesItemLeftCols;

    /** Number of columns of Items Right on Closing Sales Object */
    private int mClosingSalesItemRightCols;


    /**
     * Prints the closing sales report: a titled header, printed-at and printed-by rows, then one
     * line per item in list order.
     */
    private void contentClosingSales() {

        Calendar cal;
        cal = Calendar.getInstance();
        cal.set(1970,1,1);
        NumberFormat currencyFormat = NumberFormat.getNumberInstance();
        NumberFormat decimalFormat2Digit = NumberFormat.getInstance(Locale.getDefault());
        SimpleDateFormat datetimeFormat = new SimpleDateFormat("dd MMM yyyy HH:mm");
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");

        // Separator spans the full print width, so 32 columns give 32 dashes; it is empty when
        // mNumOfColumn is 0 or less.
        String separator1 = "";
        for(int i=0; i<mNumOfColumn; i++) {
            separator1 += "-";
        }

        StringBuilder sb = new StringBuilder();

        kassenApiHelper.PrintSetAlign(1);
        kassenApiHelper.PrintStr(mStore.getName());
        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr(mContext.getString(R.string.closing_sales));
        // Alignment is reset here so the header rows and item table after the title use setting 0.
        kassenApiHelper.PrintSetAlign(0);
        kassenApiHelper.PrintStr("\n");

        sb.append(Helper.paddingRight(mContext.getString(R.string.printed), mClosingSalesHeaderLeftCols));
        sb.append(Helper.paddingRight(String.format(": %s", datetimeFormat.format(new Date())), mClosingSalesHeaderRightCols));
        sb.append("\n");

        // The printed-by row is left out when there is no user or the name is empty.
        if(mUser != null && mUser.getName() != null && mUser.getName().length() > 0) {
            sb.append(Helper.paddingRight(mContext.getString(R.string.printed_by), mClosingSalesHeaderLeftCols));
            sb.append(Helper.paddingRight(String.format(": %s", mUser.getName()), mClosingSalesHeaderRightCols));
            sb.append("\n");
        }

        sb.append("\n");

        // The header block is sent on its own, and the builder is cleared so it can be reused for
        // the items.
        kassenApiHelper.PrintStr(sb.toString());
        sb.delete(0, sb.length());

        for(ShiftBalanceListItemDTO co : mClosingSalesObjects) {
            // Header items use the header column widths; all other items use the item widths.
            if(co.isHeader()) {
                sb.append(Helper.paddingRight(co.getTitle(), mClosingSalesHeaderLeftCols));
                sb.append(Helper.paddingLeft(String.format("%s", co.getValue()), mClosingSalesHeaderRightCols));
                sb.append("\n");
            } else {
                // A group row gets a blank line above and a separator below, while a summary row
                // gets a separator above.
                if(co.isGroup()) {
                    sb.append("\n");
                }

                if(co.isSummary()) {
                    sb.append(separator1);
                    sb.append("\n");
                }

                if(co.isWithSpace()) {
                    // The leading space indents the title within the same left column width.
                    sb.append(Helper.paddingRight(String.format(" %s", co.getTitle()), mClosingSalesItemLeftCols));
                    sb.append(Helper.paddingLeft(String.format("%s", co.getValue()), mClosingSalesItemRightCols));
                    sb.append("\n");
                } else {
                    sb.append(Helper.paddingRight(co.getTitle(), mClosingSalesItemLeftCols));
                    sb.append(Helper.paddingLeft(co.getValue(), mClosingSalesItemRightCols));
                    sb.append("\n");
                }

                if(co.isGroup()) {
                    sb.append(separator1);
                    sb.append("\n");
                }
            }
        }

        sb.append("\n");

        kassenApiHelper.PrintStr(sb.toString());
        sb.delete(0, sb.length());
        kassenApiHelper.PrintStr("                                         \n");
        kassenApiHelper.PrintStr("                                         \n");
    }

    private int getValue() {
        int i = 4;

        return i;
    }
}
