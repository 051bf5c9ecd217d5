/*
 * Drives an external payment terminal over either a USB serial link or a TCP socket, passing every
 * request and response through EDCManager. A USB session needs usbPermissionEDC to record the
 * manager and device before usbOpenPortEDC can open the port. A TCP session needs
 * wirelessOpenSocket. A transaction then runs saleFunctionEDC, receiveResponseEDC and the
 * acknowledge calls, and all of them read the shared connection fields and transTypeName. A
 * connectionType of "TCP" selects the socket path, and any other string selects USB.
 */
package com.lorraro

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import android.util.Log
import com.hoho.android.usbserial.drivers.driver.CdcAcmSerialDriver
import com.hoho.android.usbserial.drivers.driver.ProbeTable
import com.hoho.android.usbserial.drivers.driver.UsbSerialDriver
import com.hoho.android.usbserial.drivers.driver.UsbSerialPort
import com.hoho.android.usbserial.drivers.driver.UsbSerialProber
import java.io.BufferedInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.Socket
import kotlin.concurrent.thread
import kotlin.math.roundToInt

/**
 * The fields are written from the caller's thread and also from the worker threads this class
 * starts. Nothing coordinates those writes beyond the waits that are written out in each method.
 */
class EDCFunctions {
    /**
     * Stays empty until saleFunctionEDC sets it. The mapper calls use it, and it also decides
     * which USB write path is taken.
     */
    private var transTypeName: String = ""
    /**
     * Only usbPermissionEDC assigns this, and only when a device with a matching vendor id is
     * attached.
     */
    private var mUsbManger: UsbManager? = null
    /**
     * Set by usbPermissionEDC and replaced by usbOpenPortEDC with the device of the driver it
     * opens.
     */
    private var mDevice: UsbDevice ? = null
    private var mConnection: UsbDeviceConnection ? = null
    /**
     * usbOpenPortEDC sets this and closePortUsbConnection clears it to null. While it is null,
     * every usedPort?.write and usedPort?.read does nothing.
     */
    private var usedPort: UsbSerialPort? = null
    private var wirelessConnection: Socket? = null
    /**
     * Assigned only when a socket connects successfully.
     */
    private var wirelessWriter: OutputStream? = null
    private var responseMessage: String = ""
    private var requestMessage: String = ""

    /**
     * If several matching devices are attached, the last one in iteration order ends up in
     * mDevice. Permission requests are fired without waiting for the answer, so a port can be
     * opened only after the user grants access.
     */
    fun usbPermissionEDC(context: Context){
        lateinit var usbManager: UsbManager
        lateinit var usbDevice: UsbDevice
        usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        val deviceList = usbManager.deviceList
        if (!deviceList.isNullOrEmpty()) {
            deviceList.values.forEach { device ->
                // Vendor IDs of the supported EDC terminals
                if (device.vendorId == 2816  || device.vendorId == 3238 ) {
                    mUsbManger = usbManager
                    mDevice = device
                    if (!usbManager.hasPermission(device)) {
                        usbDevice = device
                        val intent = Intent("ACTION_USB_REQUEST")

                        val permissionIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE)
                        mUsbManger?.requestPermission(usbDevice, permissionIntent)

                    }
                }
            }
        }
    }

    /**
     * Returns the first attached device of any vendor, or null when none is attached. It never
     * touches the class fields.
     */
    fun checkUSBDevice(context: Context): UsbDevice? {
        lateinit var usbManager: UsbManager
        usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager

        val deviceList = usbManager.deviceList
        var device: UsbDevice? = null
        if (deviceList.size > 0){
            device = deviceList.values.elementAt(0)
        } else {
            Log.i("PAYMENT_EDC", "USB device is null")
        }
        return device
    }

    /**
     * Does nothing unless usbPermissionEDC has already recorded a device. The custom ProbeTable
     * maps that device's vendor and product id to the CDC ACM driver, so the prober finds it even
     * when the default tables would not.
     */
    fun usbOpenPortEDC() {
        if (mDevice == null || mUsbManger == null) {
            return
        }

        val customTable = ProbeTable()
        customTable.addProduct(mDevice!!.vendorId, mDevice!!.productId, CdcAcmSerialDriver::class.java)

        val prober = UsbSerialProber(customTable)
        val availableDrivers: List<UsbSerialDriver> = prober.findAllDrivers(mUsbManger!!)
        if (availableDrivers.isEmpty()) {
            return
        }

        try {
            var driver: UsbSerialDriver? = availableDrivers[0]

            if (driver!!.device.vendorId != 2816 || driver.device.vendorId != 3238){
                // Takes the first driver whose device has one of the two vendor ids. If none
                // matches, the first driver found is kept.
                for (drivers in availableDrivers) {
                    if (drivers.device.vendorId == 2816 || drivers.device.vendorId == 3238) {
                        driver = drivers
                        break
                    }
                }
            }

            // openDevice returns null when permission is missing. In that case the method returns
            // and the connection fields keep their previous values.
            val connection = mUsbManger?.openDevice(driver!!.device) ?: return
            mDevice = driver.device
            mConnection = connection
            // Only the first port of the driver is used. If open throws, mConnection and usedPort
            // are already assigned at that point.
            usedPort = driver.ports[0]
            usedPort?.open(connection)
        } catch (ex: IOException) {
            Log.i("PAYMENT_EDC", "Failed to connect EDC via USB: ${ex.message}")
        }
    }

    /**
     * Opens a fresh connection and closes it straight away. A result of true means the device is
     * reachable with permission, not that usedPort is open. The result is false whenever
     * usbPermissionEDC has not found a device.
     */
    fun usbCheckConnection(): Boolean {
        var deviceConnection: UsbDeviceConnection? = null
        if (mUsbManger != null){
            deviceConnection = mUsbManger!!.openDevice(mDevice)
            deviceConnection?.close()
        }
        return deviceConnection != null
    }

    /**
     * The connect runs on a worker thread, and the caller waits only 100 ms. Because of that,
     * wirelessCheckConnection called right afterwards can still return false on a slow network.
     * The port is fixed at 80, and a failed connect is only logged.
     */
    fun wirelessOpenSocket(ipAddress: String) {
        wirelessConnection?.close()
        wirelessConnection = null
        Thread {
            try {
                wirelessConnection = Socket(ipAddress, 80)
                wirelessWriter = wirelessConnection!!.getOutputStream()
            } catch (ex: IOException) {
                Log.i("PAYMENT_EDC", "Failed to connect EDC via WI-FI: ${ex.message}")
                wirelessConnection = null;
                ex.printStackTrace()
            }
        }.start()
        Thread.sleep(100)
    }

    /**
     * Only the exact string "TCP" closes the socket. Every other value closes the USB port.
     */
    fun closePortConnection(connectionType: String)  {
        if (connectionType == "TCP") {
            wirelessConnection?.close()
            wirelessConnection = null
        } else {
            closePortUsbConnection()
        }
    }

    /**
     * Closes the port before the connection and ignores any IOException. mConnection keeps its
     * closed reference.
     */
    private fun closePortUsbConnection() {
        try {
            usedPort?.close()
            mConnection?.close()
        } catch (ex: IOException) {
        }
        usedPort = null
    }

    fun wirelessCheckConnection(): Boolean {
        // isConnected only reports that the socket once connected. It does not notice a peer that
        // has since closed, so the result is reliable only after closePortConnection has cleared
        // the field.
        return wirelessConnection?.isConnected ?: false
    }

    /**
     * Handles every transaction type, not just sales, in this order: drain USB input, wait 200 ms,
     * build the hex request through EDCManager, decode it and write it on a worker thread. The
     * drain also runs when connectionType is "TCP" if a USB connection is still held. REFUND,
     * REPRINT and unknown ids produce an empty string, which decodes to an empty request.
     */
    fun saleFunctionEDC(
            connectionType : String,
            transType : String,
            panValue: String,
            expireDate: String,
            paymentAmount: Double,
            otherAmount: Double,
            invoiceNumber: String
    ) {
        // Drains stale bytes from the IN endpoints so earlier device output is not read as this
        // request's response. The drain runs on its own thread and is awaited before returning,
        // and each bulk read waits at most 100 ms.
        cleanUsbConnection(1024,100)
        Thread.sleep(200)

        val messageToSend = when (transType){
            TransType.SALE.id -> {
                transTypeName = TransType.SALE.name
                sendSaleRequest(panValue, expireDate, paymentAmount)
            }
            TransType.SALE_OTHER_AMOUNT.id -> {
                transTypeName = TransType.SALE_OTHER_AMOUNT.name
                sendSaleOtherAmountRequest(panValue, expireDate, paymentAmount, otherAmount)
            }
            TransType.PAYMENT_FLAZZ.id -> {
                transTypeName = TransType.PAYMENT_FLAZZ.name
                sendFlazzSaleRequest(paymentAmount)
            }
            TransType.REFUND.id -> {
                transTypeName = TransType.REFUND.name
                ""
            }
            TransType.VOID_SALE.id -> {
                transTypeName = TransType.VOID_SALE.name
                sendVoidRequest(invoiceNumber)
            }
            TransType.REPRINT.id -> {
                transTypeName = TransType.REPRINT.name
                ""
            }
            TransType.SETTLEMENT.id -> {
                transTypeName = TransType.SETTLEMENT.name
                sendSettlementRequestToEDCBCA()
            }
            TransType.PAYMENT_QRIS.id -> {
                transTypeName = TransType.PAYMENT_QRIS.name
                sendQRISSaleRequest(paymentAmount)
            }
            TransType.INQUIRY_QRIS.id -> {
                transTypeName = TransType.INQUIRY_QRIS.name
                sendInquiryQRISRequest(invoiceNumber)
            }
            else -> {
                ""
            }
        }

        // An odd-length string fails the check with IllegalStateException, and a non-hex character
        // throws NumberFormatException. Neither is caught here.
        val messageInByte = decodeHex(messageToSend)

        // The write runs on a separate thread and failures are logged; a failed TCP write also
        // closes the socket so a waiting read ends. requestMessage is set
        // immediately, before the bytes are actually written.
        Thread{
            if (connectionType == "TCP") {
                try {
                    wirelessWriter?.write(messageInByte);
                } catch (ex: Exception) {
                    Log.i("PAYMENT_EDC", "Failed send request via WI-FI: ${ex.message}")
                    ex.printStackTrace()
                    try { wirelessConnection?.close() } catch (closeEx: IOException) { }
                }
            } else {
                try {
                    if (mDevice != null){
                        val deviceConnection = mConnection
                    }
                    // Flazz and QRIS requests skip usedPort. They claim each interface that has an
                    // OUT endpoint, passing true to force it free from a kernel driver, and
                    // bulk-write the whole message. A timeout of 0 means the transfer waits
                    // without limit.
                    if (transTypeName == TransType.PAYMENT_FLAZZ.name || transTypeName == TransType.PAYMENT_QRIS.name) {
                        mDevice?.let { device ->
                            for (i in 0 until device.interfaceCount) {
                                for (j in 0 until device.getInterface(i).endpointCount) {
                                    if (device.getInterface(i).getEndpoint(j).direction == UsbConstants.USB_DIR_OUT) {
                                        val endPoint = device.getInterface(i).getEndpoint(j)
                                        mConnection?.claimInterface(device.getInterface(i),true)
                                        val res = mConnection?.bulkTransfer(endPoint, messageInByte, messageInByte.size, 0)
                                        if (res != null && res > 0) {
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Uses a write timeout of 0, the same as the bulk path.
                        usedPort?.write(messageInByte, 0)
                    }
                } catch (ex: IOException) {
                    Log.i("PAYMENT_EDC", "Failed send request via USB: ${ex.message}")
                    ex.printStackTrace()
                }
            }
        }.start()
        // Set before the worker thread's write has finished, so getRequestMessage reflects the
        // built request whether or not it was delivered.
        requestMessage = messageToSend
    }

    /**
     * Only the sale, sale-with-other-amount and void builders uppercase their result. The decoded
     * bytes are the same either way because toInt(16) accepts both cases, but the stored
     * requestMessage differs in case.
     */
    private fun sendSaleRequest(panValue: String, expireDate: String, paymentAmount: Double): String {
        val message = EDCManager.EDCBCARequestMessage()

        message.get_TransType().value = "01"
        // The amount is rounded and then two literal zeros are appended. For example, 12.5 rounds
        // to 13 and becomes "1300".
        message.get_TransAmount().value = "${paymentAmount.roundToInt()}00"
        message.get_PAN().value = panValue
        message.get_ExpiryDate().value = expireDate

        return EDCManager.sendRequestToEDCBCA(message).uppercase()
    }

    private fun sendSaleOtherAmountRequest(panValue: String, expireDate: String, paymentAmount: Double, otherAmount: Double): String {
        val message = EDCManager.EDCBCARequestMessage()

        message.get_TransType().value = "02"
        // The total and the other amount are rounded separately. With a payment of 100.4 and other
        // amount of 0.4, the total 100.8 becomes "10100" and the other amount 0.4 becomes "000".
        message.get_TransAmount().value = "${(paymentAmount + otherAmount).roundToInt()}00"
        message.get_OtherAmount().value = "${otherAmount.roundToInt()}00"
        message.get_PAN().value = panValue
        message.get_ExpiryDate().value = expireDate

        return EDCManager.sendRequestToEDCBCA(message).uppercase()
    }

    private fun sendFlazzSaleRequest(paymentAmount: Double): String {
        val message = EDCManager.EDCBCARequestMessage()

        message.get_TransType().value = "06"
        message.get_TransAmount().value = "${paymentAmount.roundToInt()}00"
        return EDCManager.sendRequestToEDCBCA(message)
    }

    private fun sendSettlementRequestToEDCBCA(): String {
        val message = EDCManager.EDCBCARequestMessage()

        message.get_TransType().value = "10"
        message.get_DCCFlag().value = "N"

        return EDCManager.sendRequestToEDCBCA(message)
    }

    private fun sendVoidRequest(invoiceNumber: String): String {
        val message = EDCManager.EDCBCARequestMessage()

        message.get_TransType().value = "08"
        message.get_InvoiceNumber().value = invoiceNumber
        message.get_CancelReason().value = "02"

        return EDCManager.sendRequestToEDCBCA(message).uppercase()
    }

    private fun sendQRISSaleRequest(paymentAmount: Double): String {
        val message = EDCManager.EDCBCARequestMessage()

        message.get_TransType().value = "31"
        message.get_TransAmount().value = "${paymentAmount.roundToInt()}00"

        return EDCManager.sendRequestToEDCBCA(message)
    }

    private fun sendInquiryQRISRequest(invoiceNumber: String): String {
        val message = EDCManager.EDCBCARequestMessage()

        message.get_TransType().value = "32"
        message.get_ReffNumber().value = invoiceNumber

        return EDCManager.sendRequestToEDCBCA(message)
    }

    private fun decodeHex(hexString: String): ByteArray {
        check(hexString.length % 2 == 0) { "Must have an even length" }
        // Reads each pair of characters as one byte, so "0AFF" becomes 0x0A and -1, the last value
        // being 255 narrowed to a byte.
        return hexString.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }

    private fun toHex(bytes: ByteArray): String {
        // Produces two lowercase digits per byte. A negative byte is formatted unsigned, so -1
        // becomes "ff".
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * The buffer holds 210 bytes. On USB, a single read returns whatever arrives within 120 s. On
     * TCP, a timeout of 0 lets the read loop block until the peer sends or closes.
     */
    fun receiveResponseEDC(connectionType: String) : EDCManager.EDCBCAResponseMessage {
        val message = EDCManager.EDCBCAResponseMessage()
        val responseBuffer = ByteArray(210)
        var count = 0
        try {
            if (connectionType == "TCP") {
                // 0 means the TCP read blocks until data arrives. The USB branch waits at most
                // 120000 ms. A response may arrive in several segments, so reads go on until the
                // whole frame (STX, two length bytes, version, 200-byte payload, ETX, LRC: 206
                // bytes) or the end of the stream. A short read leaves the rest as zeros.
                val socket = wirelessConnection ?: throw IOException("No TCP connection")
                socket.soTimeout = 0;
                val inputStream = BufferedInputStream(socket.getInputStream())
                while (count < 206) {
                    val read = inputStream.read(responseBuffer, count, responseBuffer.size - count)
                    if (read < 0) break
                    count += read
                }
            } else {
                // If no port is open, nothing is read and the count stays 0.
                count = usedPort?.read(responseBuffer,120000) ?: 0
            }
            responseMessage = ""
            var iResponseMessage = ""

            // Bytes 4..203 carry the text payload, the rest is logged as hex
            for (i in 0..209) {
                try {
                    if (i in 4..203){
                        // Each byte is decoded on its own with the platform default charset. Bytes
                        // outside ASCII can therefore turn into replacement characters instead of
                        // their original value.
                        responseMessage += String(byteArrayOf(responseBuffer[i]))
                        iResponseMessage += String(byteArrayOf(responseBuffer[i]))
                    } else {
                        // Indices 0 to 3 and 204 to 209 become hex pairs. For example, an STX byte
                        // 0x02 at index 0 appears as "02".
                        responseMessage += toHex(byteArrayOf(responseBuffer[i]))
                    }

                } catch (ex: Exception) {
                    Log.i("PAYMENT_EDC", "Failed parse response message")
                    break
                }
            }
            // Parsing needs at least 198 payload bytes read, after the 4 header bytes. Otherwise the
            // message is returned with whatever defaults EDCBCAResponseMessage starts with.
            if (count - 4 >= 198) EDCManager.receiveResult(iResponseMessage, message)
        } catch (ex: IOException) {
            Log.i("PAYMENT_EDC", "Failed to get response from EDC: ${ex.message}")
            responseMessage = ""
            ex.printStackTrace()
        }

        return message
    }

    fun getRequestMessage() : String {
        // Uses the transTypeName and requestMessage left by the most recent saleFunctionEDC call.
        return EDCManager.requestMessageMapper(transTypeName, requestMessage)
    }

    fun getResponseMessage() : String {
        // Only meaningful after receiveResponseEDC, since that method fills responseMessage.
        return EDCManager.responseMessageMapper(transTypeName, responseMessage)
    }

    /**
     * The write happens on a worker thread. The mapped string is returned at once, whatever the
     * outcome of the write, and its value "6" is the decimal form of the ACK byte.
     */
    fun sendAcknowledge(connectionType: String): String {
        // ACK control byte
        val ackSendData = byteArrayOf(0x06)

        Thread {
            if (connectionType == "TCP") {
                try {
                    wirelessWriter?.write(ackSendData);
                } catch (ex: Exception) {
                    Log.i("PAYMENT_EDC", "Failed send ACK via WI-FI: ${ex.message}")
                    ex.printStackTrace()
                }
            } else {
                try {
                    usedPort?.write(ackSendData, 0)
                } catch (ex: IOException) {
                    Log.i("PAYMENT_EDC", "Failed send ACK via USB: ${ex.message}")
                    ex.printStackTrace()
                }
            }
        }.start()

        return EDCManager.requestAckMapper(transTypeName, ackSendData[0].toInt().toString())
    }

    /**
     * Reads one byte over TCP, or one chunk over USB, with a 5 s timeout. A timeout surfaces as an
     * IOException and is only logged, which leaves the buffer all zeros.
     */
    fun getAcknowledge(connectionType: String): String {
        var ackReceived = ""
        val responseBuffer = ByteArray(210)
        try {
            if (connectionType == "TCP") {
                wirelessConnection!!.soTimeout = 5000;
                val inputStream = wirelessConnection!!.getInputStream()
                inputStream.read(responseBuffer, 0, 1)

                for (i in 0..209) {
                    // Appends the decimal value of all 210 bytes, including the zero bytes that
                    // were never filled.
                    ackReceived += responseBuffer[i].toInt()
                }
            } else {
                if (mDevice != null) {
                    usedPort?.read(responseBuffer, 5000)
                }
                for (i in 0..209) {
                    try {
                        ackReceived += responseBuffer[i].toInt()
                    } catch (ex: Exception) {
                        Log.i("PAYMENT_EDC", "Failed parse ACK response")
                        break
                    }
                }
            }
        } catch (ex: IOException) {
            Log.i("PAYMENT_EDC", "Failed to get ACK from EDC: ${ex.message}")
            ex.printStackTrace()
        }

        // Removes every '0' character. An ACK byte 6 followed by 209 zero bytes becomes "6"
        // followed by 209 zeros, and then just "6". An empty buffer becomes "".
        ackReceived = ackReceived.replace("0","")
        return EDCManager.responseAckMapper(transTypeName, ackReceived)
    }

    fun showError(message: String): String {
        // Passes the text straight to EDCManager.getResponseMessage.
        return EDCManager.getResponseMessage(message)
    }

    private fun resetUsbConnection() {
        if (mDevice != null || mUsbManger != null) {
            val connection = mUsbManger?.openDevice(mDevice)
            connection?.close()
        }
    }

    /**
     * The drain runs on a new thread, and join blocks the caller until it finishes. The catch only
     * sees errors from starting or joining that thread. An exception thrown inside the thread goes
     * to that thread's uncaught-exception handler.
     */
    fun cleanUsbConnection(byteSize: Int, timeout: Int) {
        try {
            thread {
                if (mDevice != null && mConnection != null) {
                    val buffer = ByteArray(byteSize)
                    for (i in 0 until mDevice!!.interfaceCount) {
                        for (j in 0 until mDevice!!.getInterface(i).endpointCount) {
                            // Every IN endpoint of every interface is drained without claiming the
                            // interface first.
                            if (mDevice!!.getInterface(i).getEndpoint(j).direction == UsbConstants.USB_DIR_IN) {
                                val endPoint = mDevice!!.getInterface(i).getEndpoint(j)
                                // Drain pending input until the endpoint returns nothing
                                do {
                                    // The loop repeats while the transfer returns a positive
                                    // count, and stops on 0 or on -1 for a timeout or error. With
                                    // a timeout of 100, each endpoint that has no pending data
                                    // still costs about 100 ms.
                                    val res = mConnection!!.bulkTransfer(endPoint, buffer, buffer.size, timeout)
                                } while (res > 0)
                            }
                        }
                    }
                }
            }.join()
        } catch (ex: Exception){
            Log.i("PAYMENT_EDC", "Failed to clean USB")
            ex.printStackTrace()
        }
    }
}
