package com.galnorex.pos.utils;

import static org.junit.Assert.assertEquals;

import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.ProductGroup;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.utils.ItemFilterHelper.ItemToPrintDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

@RunWith(RobolectricTestRunner.class)
public class PrintRulesTest {

    // Receipt rows are columns: labels padded on the right, numbers on the left, filling the
    // printer's width; text wider than its column is kept whole, and null prints as blanks.
    @Test
    public void receiptColumnsFillThePrinterWidth() {
        Printer printer = PrintFixture.printer(8, "", "P", "");
        String item = Helper.paddingLeft("12,000 ", printer.getReceiptItemPriceCols())
                + Helper.paddingRight("x2", printer.getReceiptItemQtyCols())
                + Helper.paddingLeft("24,000", printer.getReceiptItemAmountCols());
        String summary = Helper.paddingRight("subtotal", printer.getReceiptSummaryLabelCols())
                + Helper.paddingLeft("49,000", printer.getReceiptSummaryAmountCols());
        assertEquals("     12,000 x2            24,000", item);
        assertEquals("subtotal                  49,000", summary);
        assertEquals("Iced Tea with extra ice", Helper.paddingRight("Iced Tea with extra ice", 10));
        assertEquals("Rp 1,250,000", Helper.paddingLeft("Rp 1,250,000", 8));
        assertEquals("    ", Helper.paddingLeft(null, 4));
        assertEquals("    ", Helper.paddingRight(null, 4));
    }

    // The queue number is the order counter; [Q*] printers mask it to the store prefix and three
    // digits, [Q2D] printers to two digits that restart every hundred. No number, no queue.
    @Test
    public void queueNumbersFollowTheOrderCounter() {
        Store store = PrintFixture.GSON.fromJson("{\"id\":10,\"queue_prefix\":\"A\"}", Store.class);
        SalesOrder order = new SalesOrder();
        order.setOrderNo("DEV126121700001046");
        assertEquals("1046", Helper.getQueueNo(store, order));
        assertEquals("A046", Helper.getQueueNoMasking(store, order));
        assertEquals("A46", Helper.getQueueNoMaskingAndReset(store, order));
        order.setOrderNo("DEV126121700000100");
        assertEquals("A00", Helper.getQueueNoMaskingAndReset(store, order));
        order.setOrderNo(null);
        assertEquals("", Helper.getQueueNo(store, order));
    }

    private static List<String> entries(List<ItemToPrintDTO> items) {
        List<String> list = new ArrayList<>();
        for (ItemToPrintDTO item : items) list.add(item.getItemName() + " " + item.getAddOrCancel());
        return list;
    }

    // A kitchen or label printer gets every active unit of its groups on a full ticket, and after
    // the order was sent only the units added (Add) or voided (Cancel) since.
    @Test
    public void printersGetTheirGroupsUnitsAndAfterPostingOnlyTheChanges() throws Exception {
        PrintFixture f = new PrintFixture();
        f.changeAfterPosting();
        Printer drinks = PrintFixture.printer(26, "", "Drinks", "");
        drinks.setValidProductGroups(new RealmList<ProductGroup>());
        drinks.getValidProductGroups().add(f.realm.where(ProductGroup.class).equalTo("id", 1L).findFirst());
        Printer all = PrintFixture.printer(26, "", "All", "");

        assertEquals(List.of("Iced Tea None", "Iced Tea None", "Lemonade Add"),
                entries(ItemFilterHelper.INSTANCE.getWhatToPrint(f.order, drinks, false)));
        assertEquals(List.of("Fried Rice Cancel", "Lemonade Add"), entries(ItemFilterHelper.INSTANCE.getWhatToPrint(f.order, all, true)));
    }
}
