package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.galnorex.pos.DataAccess;
import com.galnorex.pos.R;
import com.galnorex.pos.model.CourseLineDTO;
import com.galnorex.pos.model.CourseLineOrderItemDTO;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.User;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesOrderItem;

import io.realm.RealmList;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos80;

/**
 * Formats order slips for a POS80 printer reached through an IMyBinder connection.
 */
public class MatrixFunctions {

    /**
     * Printing goes ahead only while this flag is true and a binder is present.
     */
    public static boolean ISCONNECT = false;
    /**
     * The ProcessData callback appends to whatever list this field holds when the binder runs it;
     * each print replaces the list first, so bytes from the previous slip are not sent again.
     */
    static List<byte[]> list = new ArrayList<>();
    /**
     * Set from the printer on every call and read later inside the send callback, so it always
     * reflects the printer of the latest call.
     */
    static boolean logos = false;

    /**
     * Builds a kitchen/group order slip as separately aligned text sections and queues it on the
     * binder. Returns true once the job is handed over, not when paper comes out, because the
     * UiExecute callbacks do nothing. Returns false, with a toast, when there is no binder or
     * ISCONNECT is false, and false on any Throwable.
     */
    private static boolean printReceiptGroupMatrix(Context mContext, Store store, User user, Printer printer, SalesOrder order, boolean isAdditional, boolean isCancelled, boolean isReprint, IMyBinder myBinder) {

        try {

            if (myBinder != null && ISCONNECT) {

                list = new ArrayList<>();

                Calendar mCalendar = Calendar.getInstance();
                mCalendar.set(1970, 1, 1);

                //NUMBER FORMAT
                NumberFormat.getNumberInstance();
                NumberFormat localeFormat = NumberFormat.getInstance(Locale.getDefault());

                // Uses the default locale for the month name, with day, month, four-digit year and
                // 24-hour time.
                SimpleDateFormat mdformat = new SimpleDateFormat("dd MMM yyyy HH:mm");
                new SimpleDateFormat("dd MMM yyyy");

                //PRINTER DOTS LINE
                String dots = "";
                // The full-width rule has one dash per printer column, e.g. 32 columns give 32
                // dashes.
                for (int i = 0; i < printer.getNumberCols(); i++) {
                    dots += "-";
                }

                String shortDots = "";
                // The fixed 20-dash rule separates items and sets off the take-away block.
                for (int i = 0; i < 20; i++) {
                    shortDots += "-";
                }

                logos = printer.isWithLogo();

                StringBuilder stringLogo = new StringBuilder();
                StringBuilder stringInfo = new StringBuilder();
                StringBuilder stringTable = new StringBuilder();
                StringBuilder stringCourse = new StringBuilder();
                StringBuilder stringQueue = new StringBuilder();
                StringBuilder stringBody = new StringBuilder();
                StringBuilder stringTakeAway = new StringBuilder();
                StringBuilder stringNotes = new StringBuilder();

                // If building any section throws, the trace is printed and the slip is still sent
                // with the sections built up to that point.
                try {
                    //PRINTER NAME
                    if (printer.isForCashier()) {
                        stringLogo.append("* BACKUP PRINTER *");
                        stringLogo.append("\r\n");
                    }

                    // The "[PN]" name tag prints the printer's own name with the tag removed, e.g.
                    // "Bar[PN]" prints "Bar".
                    if (printer.getName().contains("[PN]")) {
                        stringLogo.append(printer.getName().replace("[PN]", ""));
                        stringLogo.append("\r\n");
                    }

                    // An order whose status is "X" is titled as cancelled even if isCancelled is
                    // false. A reprint of a new order adds " (R)" to the title.
                    if (isAdditional) {
                        stringLogo.append(mContext.getString(R.string.additionals));
                    } else if (!isCancelled && !order.getStatus().equals("X")) {
                        if (isReprint) {
                            stringLogo.append(String.format("%s (R)", mContext.getString(R.string.new_order)));
                        } else {
                            stringLogo.append(mContext.getString(R.string.new_order));
                        }
                    } else {
                        stringLogo.append(mContext.getString(R.string.cancelled));
                    }

                    //RESTAURANT INFO
                    stringLogo.append("\r\n");
                    stringLogo.append(store.getName());
                    stringLogo.append("\r\n");

                    stringInfo.append("\r\n");
                    // May be null; every later use checks for null first.
                    String orderNotes = order.getRemarkOrder(order);

                    stringInfo.append(Helper.paddingRight(mContext.getString(R.string.order_time), printer.getReceiptHeaderLeftCols()));
                    stringInfo.append(Helper.paddingLeft(mContext.getString(R.string.served_by), printer.getReceiptHeaderRightCols()));
                    stringInfo.append("\n");

                    String servedbyName = order.getServeByName();
                    // The "[KBS]" name tag replaces the order's server name with the current
                    // user's name, but only when that name is non-empty.
                    if (printer.getName().contains("[KBS]") && user != null) {
                        if (user.getName() != null && user.getName().length() > 0)
                            servedbyName = user.getName();
                    }

                    // The time printed depends on whether this is an additional or cancelled slip.
                    stringInfo.append(Helper.paddingRight(mdformat.format(order.getOrderTime(isAdditional, isCancelled)), printer.getReceiptHeaderLeftCols()));
                    stringInfo.append(Helper.paddingLeft(servedbyName, printer.getReceiptHeaderRightCols()));
                    stringInfo.append("\n\n");
                    if (order.getCustomerName() != null)
                        if (order.getCustomerName().length() > 0) {
                            stringInfo.append(String.format("%s : %s", mContext.getString(R.string.customer), order.getCustomerName()));
                            stringInfo.append("\n\n");
                        }

                    if (order.getOrderNo() != null && order.getOrderNo().length() > 0) {
                        stringInfo.append(Helper.paddingRight(String.format("#%s", order.getOrderNo()), printer.getReceiptHeaderLeftCols()));
                    } else {
                        stringInfo.append(Helper.paddingRight("", printer.getReceiptHeaderLeftCols()));
                    }

                    // remarks naming the order type are printed with the table / queue number instead
                    boolean orderTypeNotes = orderNotes != null && (orderNotes.contains("QPON") || orderNotes.contains("DINE-IN") || orderNotes.contains("TAKE-AWAY") || orderNotes.contains("DELIVERY") || orderNotes.contains("GOFOOD") || orderNotes.contains("GRABFOOD") || orderNotes.contains("SHOPEEFOOD") || orderNotes.contains("TRAVELOKA-EATS"));

                    // The guest count takes the right header column ahead of the remark. A remark
                    // naming the order type is left out here because it prints with the table or
                    // queue header.
                    if (store.isRestoMode() && order.getTotalGuest() > 0) {
                        stringInfo.append(Helper.paddingLeft(String.format("%d %s", Integer.valueOf(order.getTotalGuest()), mContext.getString(R.string.guest)), printer.getReceiptHeaderRightCols()));
                    } else if (orderNotes != null && orderNotes.length() > 0 && !orderTypeNotes) {
                        stringInfo.append(Helper.paddingLeft(orderNotes, printer.getReceiptHeaderRightCols()));
                    }

                    stringInfo.append("\n");
                    stringInfo.append(dots);
                    stringInfo.append("\n");
                    stringInfo.append(mContext.getString(R.string.item));
                    stringInfo.append("\n");
                    stringInfo.append(dots);
                    stringInfo.append("\n");

                    store.isPrintKitchenNormalFont();

                    RealmList<SalesOrderItem> mActiveOrderItemList;
                    RealmList<SalesOrderItem> mTakeAwayOrderItemList = null;

                    // Picks the item set: the additional flag wins over cancelled. Only a remark
                    // exactly equal to "DINE-IN" in resto mode splits the list, with index 0 as
                    // dine-in and index 1 as take-away. A remark that merely contains "DINE-IN"
                    // still counts as order-type notes but is not split.
                    if (isAdditional) {
                        if (store.isRestoMode() && orderNotes != null && orderNotes.equals("DINE-IN")) {
                            List<RealmList<SalesOrderItem>> orderItems = order.getAdditionalOrderItemListDineInTakeAway();
                            mActiveOrderItemList = orderItems.get(0);
                            mTakeAwayOrderItemList = orderItems.get(1);
                        } else if (!order.isManaged()) {
                            mActiveOrderItemList = order.getAdditionalOrderItemListNotManaged(order);
                        } else {
                            mActiveOrderItemList = order.getAdditionalOrderItemList();
                        }
                    } else if (!isCancelled) {
                        if (store.isRestoMode() && orderNotes != null && orderNotes.equals("DINE-IN")) {
                            List<RealmList<SalesOrderItem>> orderItems = order.getActiveOrderItemListDineInTakeAway();
                            mActiveOrderItemList = orderItems.get(0);
                            mTakeAwayOrderItemList = orderItems.get(1);
                        } else {
                            mActiveOrderItemList = order.getActiveOrderItemList();
                        }
                    } else {
                        if (store.isRestoMode() && orderNotes != null && orderNotes.equals("DINE-IN")) {
                            List<RealmList<SalesOrderItem>> orderItems = order.getCancelledOrderItemListDineInTakeAway();
                            mActiveOrderItemList = orderItems.get(0);
                            mTakeAwayOrderItemList = orderItems.get(1);
                        } else {
                            mActiveOrderItemList = order.getCancelledOrderItemList();
                        }
                    }

                    boolean itemsPrinted = false;

                    if (mActiveOrderItemList.size() > 0) {

                        if (order.getCourseLines().size() > 0) {

                            // TABLE / QUEUE
                            if (store.isRestoMode() && (orderTypeNotes || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
                                if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                                    if (orderTypeNotes) {
                                        stringTable.append(String.format("%s (%s)", orderNotes, order.getTableNo()));
                                        // The "[QB]" name tag adds the queue number on its own
                                        // line under the table. "[Q*]" is tested before "[Q2D]",
                                        // so masking wins when a name carries both tags.
                                        if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                            stringTable.append("\n");
                                            if (printer.getName().contains("[Q*]")) {
                                                stringTable.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                stringTable.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                            } else {
                                                stringTable.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                            }
                                        }
                                    } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                        if (printer.getName().contains("[Q*]")) {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                        } else {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                        }
                                    } else {
                                        stringTable.append(order.getTableNo());
                                    }
                                } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                    if (orderTypeNotes) {
                                        if (printer.getName().contains("[Q*]")) {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), orderNotes));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), orderNotes));
                                        } else {
                                            stringTable.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), orderNotes));
                                        }
                                    } else if (printer.getName().contains("[Q*]")) {
                                        stringTable.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        stringTable.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                    } else {
                                        stringTable.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                    }
                                } else {
                                    stringTable.append(orderNotes);
                                }
                                stringTable.append("\n");
                            }

                            // COURSE LINES
                            int courseIndex = 0;
                            for (CourseLineDTO lineDTO : order.getCourseLines()) {
                                // Course lines without items are skipped and do not advance
                                // courseIndex, so the first course actually printed gets no
                                // leading blank lines.
                                if (lineDTO.getItems() == null || lineDTO.getItems().size() <= 0) {
                                    continue;
                                }
                                if (courseIndex > 0) {
                                    stringCourse.append(String.format("\n\n%s\n", lineDTO.getName()));
                                } else {
                                    stringCourse.append(String.format("%s\n", lineDTO.getName()));
                                }
                                for (SalesOrderItem item : mActiveOrderItemList) {
                                    if (DataAccess.isOrderItemInCourseLine(item, lineDTO)) {
                                        // Only items that populate reports as written mark the
                                        // slip as having items. This flag later decides whether a
                                        // separator goes before the take-away block.
                                        if (populateOrderItemReceiptGroupTextData(mContext, printer, localeFormat, item, stringCourse, shortDots, lineDTO, null, isAdditional, isCancelled)) {
                                            itemsPrinted = true;
                                        }
                                    }
                                }
                                courseIndex++;
                            }

                            // UNCATEGORIZED ITEMS
                            List<CourseLineOrderItemDTO> availableCourseLineOrderItems = DataAccess.getAvailableCourseLineOrderItems(mActiveOrderItemList, order.getCourseLines());
                            if (availableCourseLineOrderItems.size() > 0) {
                                stringCourse.append(String.format("\n\n%s\n", mContext.getString(R.string.uncategorized)));
                                for (SalesOrderItem item : mActiveOrderItemList) {
                                    if (DataAccess.isOrderItemInCourseLineOrderItems(item, availableCourseLineOrderItems)) {
                                        if (populateOrderItemReceiptGroupTextData(mContext, printer, localeFormat, item, stringCourse, shortDots, null, availableCourseLineOrderItems, isAdditional, isCancelled)) {
                                            itemsPrinted = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            // Items are rendered into a temporary builder first, so the
                            // table/queue header is added only when at least one item produced
                            // text.
                            StringBuilder stringItems = new StringBuilder();
                            for (SalesOrderItem item : mActiveOrderItemList) {
                                populateOrderItemReceiptGroupTextData(mContext, printer, localeFormat, item, stringItems, shortDots, null, null, isAdditional, isCancelled);
                            }

                            if (stringItems.length() > 0) {
                                // TABLE / QUEUE
                                if (store.isRestoMode() && (orderTypeNotes || (order.getTableNo() != null && order.getTableNo().length() > 0) || store.isWithQueue())) {
                                    if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                                        if (orderTypeNotes) {
                                            stringQueue.append(String.format("%s (%s)", orderNotes, order.getTableNo()));
                                            if (printer.getName().contains("[QB]") && store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                                stringQueue.append("\n");
                                                if (printer.getName().contains("[Q*]")) {
                                                    stringQueue.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                                } else if (printer.getName().contains("[Q2D]")) {
                                                    stringQueue.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                                } else {
                                                    stringQueue.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                                }
                                            }
                                        } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                            if (printer.getName().contains("[Q*]")) {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), order.getTableNo()));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), order.getTableNo()));
                                            } else {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), order.getTableNo()));
                                            }
                                        } else {
                                            stringQueue.append(order.getTableNo());
                                        }
                                    } else if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                        if (orderTypeNotes) {
                                            if (printer.getName().contains("[Q*]")) {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNoMasking(store, order), orderNotes));
                                            } else if (printer.getName().contains("[Q2D]")) {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNoMaskingAndReset(store, order), orderNotes));
                                            } else {
                                                stringQueue.append(String.format("Q No. %s (%s)", Helper.getQueueNo(store, order), orderNotes));
                                            }
                                        } else if (printer.getName().contains("[Q*]")) {
                                            stringQueue.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                        } else if (printer.getName().contains("[Q2D]")) {
                                            stringQueue.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                        } else {
                                            stringQueue.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                        }
                                    } else {
                                        stringQueue.append(orderNotes);
                                    }
                                    stringQueue.append("\n");
                                }

                                stringBody.append(stringItems);
                                itemsPrinted = true;
                            }
                        }
                    }

                    // TAKE-AWAY ITEMS
                    if (mTakeAwayOrderItemList != null && mTakeAwayOrderItemList.size() > 0) {
                        StringBuilder stringTakeAwayItems = new StringBuilder();
                        for (SalesOrderItem item : mTakeAwayOrderItemList) {
                            populateOrderItemReceiptGroupTextData(mContext, printer, localeFormat, item, stringTakeAwayItems, shortDots, null, null, isAdditional, isCancelled);
                        }

                        if (stringTakeAwayItems.length() > 0) {
                            // The short separator appears only when items were printed above. A
                            // slip with only take-away items starts directly with the take-away
                            // header.
                            if (itemsPrinted) {
                                stringTakeAway.append("\n");
                                stringTakeAway.append(shortDots);
                                stringTakeAway.append("\n");
                            }

                            if (order.getTableNo() != null && order.getTableNo().length() > 0) {
                                stringTakeAway.append(String.format("TAKE-AWAY (%s)", order.getTableNo()));
                            } else {
                                stringTakeAway.append("TAKE-AWAY");
                            }

                            if (printer.getName().contains("[QB]")) {
                                if (store.isWithQueue() && Helper.getQueueNo(store, order).length() > 0) {
                                    stringTakeAway.append("\n");
                                    if (printer.getName().contains("[Q*]")) {
                                        stringTakeAway.append(String.format("Q No. %s", Helper.getQueueNoMasking(store, order)));
                                    } else if (printer.getName().contains("[Q2D]")) {
                                        stringTakeAway.append(String.format("Q No. %s", Helper.getQueueNoMaskingAndReset(store, order)));
                                    } else {
                                        stringTakeAway.append(String.format("Q No. %s", Helper.getQueueNo(store, order)));
                                    }
                                }
                            }
                            stringTakeAway.append("\n");
                            // Take-away items go into stringNotes, not stringTakeAway, so they
                            // follow the centered take-away header but print left-aligned with the
                            // notes block.
                            stringNotes.append(stringTakeAwayItems);
                        }
                    }

                    // ORDER NOTES
                    if (order.getNotes() != null && order.getNotes().length() > 0) {
                        stringNotes.append("\n");
                        // The "[UPN]" name tag prints the order notes in upper case.
                        if (printer.getName().contains("[UPN]")) {
                            stringNotes.append(String.format("%s", order.getNotes().toUpperCase()));
                        } else {
                            stringNotes.append(order.getNotes());
                        }
                        stringNotes.append("\n");
                    }
                    // Blank lines at the end of the notes block come before the cut.
                    stringNotes.append("\n\n\n");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // PRINT DESTINATION
                StringBuilder stringEnd = stringNotes.append("\n\n");
                myBinder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onfailed() {
                    }

                    @Override
                    public void onsucess() {
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        list.add(DataForSendToPrinterPos80.initializePrinter());
                        if (logos) {
                            // The logo prints only when a bitmap exists for the store. A
                            // rasterizing failure skips the logo and the rest still prints.
                            Bitmap logoBitmap = Helper.getLogoBitmap(mContext, store.getId());
                            if (logoBitmap != null) {
                                try {
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, logoBitmap, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Every section is converted even when empty; an empty section adds
                        // nothing visible.
                        byte[] logoBytes = StringUtils.strTobytes(stringLogo.toString());
                        byte[] infoBytes = StringUtils.strTobytes(stringInfo.toString());
                        byte[] tableBytes = StringUtils.strTobytes(stringTable.toString());
                        byte[] courseBytes = StringUtils.strTobytes(stringCourse.toString());
                        byte[] queueBytes = StringUtils.strTobytes(stringQueue.toString());
                        byte[] bodyBytes = StringUtils.strTobytes(stringBody.toString());
                        byte[] takeAwayBytes = StringUtils.strTobytes(stringTakeAway.toString());
                        byte[] endBytes = StringUtils.strTobytes(stringEnd.toString());
                        // 49 centers the following text, 48 aligns it left
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(logoBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(infoBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(tableBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(courseBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(queueBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(bodyBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        list.add(takeAwayBytes);
                        list.add(DataForSendToPrinterPos80.selectAlignment(48));
                        list.add(endBytes);
                        // The paper is cut only after every section has been queued.
                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
                        return list;
                    }
                });
                return true;
            }

            // The toast names the printer that is not connected.
            Toast.makeText(mContext, String.format(mContext.getString(R.string.str_printer_not_connected), printer.getName()), Toast.LENGTH_SHORT).show();
            return false;

        } catch (Throwable e) {
            e.printStackTrace();
            Log.d("error", String.valueOf(e.getMessage()));
        }
        return false;
    }

}
