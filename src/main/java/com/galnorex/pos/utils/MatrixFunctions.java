package com.galnorex.pos.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;
import com.galnorex.pos.R;
import com.galnorex.pos.model.Store;
import com.galnorex.pos.model.db.Printer;
import com.galnorex.pos.model.db.SalesOrder;
import com.galnorex.pos.model.db.SalesReturn;
import java.util.ArrayList;
import java.util.List;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;
import net.posprinter.utils.BitmapToByteData;
import net.posprinter.utils.DataForSendToPrinterPos80;
import net.posprinter.utils.PosPrinterDev;

/**
 * Connection state and print buffers are static, so every caller shares one printer link.
 * ISCONNECT is set only from the asynchronous binder callbacks, so it can still be false right
 * after a connect call returns.
 */
public class MatrixFunctions {
    static boolean logos;
    public static boolean ISCONNECT;
    public static PosPrinterDev.PortType portType;

    static List<byte[]> list = new ArrayList<>();
    private static MatrixFunctions mMatrixFunctions = new MatrixFunctions();
    private MatrixFunctions() {
    }
    public static MatrixFunctions getInstance(){
        return mMatrixFunctions;
    }



    public static String getAddress(String address){
        if(address!=null&&address.length()>4){
            if(address.substring(0,4).equals("TCP:")){
                return address.substring(4);
            }else if(address.substring(0,3).equals("BT:")){
                return address.substring(3);
            }else if(address.substring(0,4).equals("USB:")){
                return address.substring(4);
            }
        }
        return "";
    }

    /**
     * Only a "BT:" address gives 4. Everything else gives 5, including null and short strings, and
     * connect() sends 5 down the USB path.
     */
    public static int getPortTypeId(String address){
        if(address!=null&&address.length()>4){
            if(address.substring(0,3).equals("BT:")){
                return 4;
            }
        }
        return 5;
    }

    /**
     * Only "TCP:" addresses get a non-zero port; every other address gives 0.
     */
    public static int getPortTypePortNo(String address){
        if(address!=null&&address.length()>4){
            if(address.substring(0,4).equals("TCP:")){
                return 9100;
            }
        }
        return 0;
    }

    /**
     * The port type is recorded as USB only on success. A failed attempt just clears ISCONNECT and
     * leaves portType as it was.
     */
    public static void connectUSB(Context context, String address, IMyBinder binder){
        try {
            binder.connectUsbPort(context, address, new UiExecute() {
                @Override
                public void onsucess() {
                    ISCONNECT=true;
                    MatrixFunctions.setPortType(PosPrinterDev.PortType.USB);
                }

                @Override
                public void onfailed() {
                    ISCONNECT=false;
                }
            });
        } catch (Exception e) {
            Toast.makeText(context,e.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The address goes to the binder unchanged, while connect() strips "BT:" before the same call.
     */
    public static void connectBt(String address, IMyBinder binder){
        try {
            binder.connectBtPort(address, new UiExecute() {
                @Override
                public void onsucess() {
                    ISCONNECT=true;
                    // The listener starts only after this write succeeds. If the write fails,
                    // nothing is listening, yet ISCONNECT stays true.
                    binder.write(
                            DataForSendToPrinterPos80.openOrCloseAutoReturnPrintState(31),
                            new UiExecute() {
                                @Override
                                public void onsucess() {
                                    binder.acceptdatafromprinter(new UiExecute() {
                                        @Override
                                        public void onsucess() {

                                        }

                                        @Override
                                        public void onfailed() {
                                            // Losing the read channel is treated as a dropped
                                            // connection.
                                            ISCONNECT=false;
                                        }
                                    });
                                }
                                @Override
                                public void onfailed() {

                                }
                            }
                    );
                }

                @Override
                public void onfailed() {
                    ISCONNECT=false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless ISCONNECT is set. The flag is cleared only on a successful disconnect,
     * so a failed one leaves it true.
     */
    public static void disconnectAll(IMyBinder binder){
        if(ISCONNECT){
            try {
                binder.disconnectCurrentPort(new UiExecute() {
                    @Override
                    public void onsucess() {
                        ISCONNECT=false;
                        Log.e("Matrix", "Binder has been disconnected");
                    }

                    @Override
                    public void onfailed() {
                        Log.e("Matrix", "Binder failed to disconnect");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when isConnected is false. A null or unrecognised address is sent to the USB
     * branch, and that branch connects even if ISCONNECT is already true.
     */
    public static void connect(Context context, String printerName, String address, boolean isConnected, IMyBinder binder) {
        if(isConnected){
            if(getPortTypeId(address)==5){
                try {
                    binder.connectUsbPort(context, address, new UiExecute() {
                        @Override
                        public void onsucess() {
                            ISCONNECT=true;
                            MatrixFunctions.setPortType(PosPrinterDev.PortType.USB);
                        }

                        @Override
                        public void onfailed() {
                            ISCONNECT=false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                try {
                    // Bluetooth is skipped while a link is marked open, so a stale true flag
                    // blocks reconnecting.
                    if(!ISCONNECT){
                        binder.connectBtPort(address.replace("BT:",""), new UiExecute() {
                            @Override
                            public void onsucess() {
                                ISCONNECT=true;
                                binder.write(
                                        DataForSendToPrinterPos80.openOrCloseAutoReturnPrintState(31),
                                        new UiExecute() {
                                            @Override
                                            public void onsucess() {
                                                binder.acceptdatafromprinter(new UiExecute() {
                                                    @Override
                                                    public void onsucess() {

                                                    }

                                                    @Override
                                                    public void onfailed() {
                                                        ISCONNECT=false;
                                                    }
                                                });
                                            }
                                            @Override
                                            public void onfailed() {

                                            }
                                        }
                                );
                            }
                            @Override
                            public void onfailed() {
                                ISCONNECT=false;
                                Log.e("Matrix","BT failed to connect");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Returns true once the job is queued, not once it has printed; print failures surface only as
     * a toast.
     */
    public static boolean printTestPage(Context context, Store store, Printer printerSetting, IMyBinder binder) {
        String test = "";
        // The rule spans the full paper width, for example 32 columns gives 32 dashes.
        for (int i = 0; i < printerSetting.getNumberCols(); i++) {
            test = test + "-";
        }
        // Stored in a static field because processDataBeforeSend reads it later, when the binder
        // runs the job.
        logos= printerSetting.isWithLogo();
        try {
            if(binder!=null&& ISCONNECT){
                // The text is built on the caller's thread before queuing. The ProcessData
                // callback only turns it into printer commands.
                StringBuilder text=new StringBuilder();
                text.append(store.getReceiptHeader() + "\n\n");
                text.append(test + "\n");
                // Item is padded on the right to the left column width and amount on the left to
                // the right column width, so with widths 20 and 12 the header row is 32
                // characters.
                text.append(Helper.paddingRight(context.getString(R.string.item), printerSetting.getReceiptHeaderLeftCols()));
                text.append(Helper.paddingLeft(context.getString(R.string.amount), printerSetting.getReceiptHeaderRightCols()) + "\n");
                text.append(test + "\n\n");

                binder.writeDataByYouself(new UiExecute() {
                    @Override
                    public void onsucess() {
                    }

                    @Override
                    public void onfailed() {
                        Toast.makeText(context,"Print error "+printerSetting.getName(),Toast.LENGTH_SHORT).show();
                    }
                }, new ProcessData() {
                    @Override
                    public List<byte[]> processDataBeforeSend() {
                        // A fresh list each run keeps commands from an earlier job out of this
                        // one.
                        list=new ArrayList<>();
                        // Initialisation must come first so leftover printer state does not affect
                        // the logo or text.
                        list.add(DataForSendToPrinterPos80.initializePrinter());
                        // print logo
                        if(logos) {
                            Bitmap logo= Helper.getLogoBitmap(context,store.getId());
                            if(logo!=null) {
                                try {
                                    list.add(DataForSendToPrinterPos80.printRasterBmp(0, logo, BitmapToByteData.BmpType.Threshold, BitmapToByteData.AlignType.Center, 420));
                                    list.add(DataForSendToPrinterPos80.printAndFeedLine());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // print text
                        list.add(DataForSendToPrinterPos80.selectAlignment(49));
                        byte[] data= StringUtils.strTobytes(text.toString());

                        list.add(data);
                        // cut paper
                        list.add(DataForSendToPrinterPos80.selectCutPagerModerAndCutPager(66, 1));
                        // open cash box
                        list.add(DataForSendToPrinterPos80.openCashboxRealtime(1, 1));
                        return list;
                    }
                });
                return true;
            }else{
                Toast.makeText(context,String.format(context.getString(R.string.str_printer_not_connected),printerSetting.getName()),Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * With zero copies nothing is printed and true is returned. Only the first copy keeps the
     * caller's firstcall. The result is that of the last copy attempted, so an earlier failure can
     * be hidden.
     */
    public static boolean printReceiptMatrix(final Context context, int via, Store store, Printer printerSetting, SalesOrder order, boolean showButton, boolean firstcall, boolean greenbtn, String additionalText, IMyBinder binder) {
        boolean success=true;
        for(int i = 0; i< printerSetting.getPrintCopies(); i++){
            if (i > 0) {
                firstcall = false;
            }

            // means only one receipt required
            if (i > 0 && showButton) {
                break;
            }
            success=printReceiptData(context, via, store, printerSetting, order, showButton, firstcall, greenbtn, additionalText, binder);
        }
        return success;
    }

    /**
     * Same copy rules as printReceiptMatrix, applied to a sales return.
     */
    public static boolean printRefundMatrix(Context context, int via, Store store, Printer printerSetting, SalesReturn salesReturn, boolean showButton, boolean firstcall, boolean greenbtn, IMyBinder binder) {
        boolean success=true;
        for(int i = 0; i< printerSetting.getPrintCopies(); i++){
            if (i > 0) {
                firstcall = false;
            }

            // means only one receipt required
            if (i > 0 && showButton) {
                break;
            }
            success=printRefundData(context, via, store, printerSetting, salesReturn, showButton, firstcall, greenbtn, binder);
        }
        return success;
    }
}
