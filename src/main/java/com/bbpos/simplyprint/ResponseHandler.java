/*
 * Decodes device responses and passes the results to the controller given at construction.
 * handleResponse picks a branch by command byte. Each branch reads a header byte whose high nibble
 * marks an extended response and whose low nibble counts the mask bytes that follow. It then reads
 * only the fields whose bits are set in the first mask byte, starting from bit 0x80. An accepted
 * response goes through storeResponse before the controller callback. A parsing exception is
 * printed and reported as onUnknownCommand. Unknown command bytes are dropped without being
 * stored.
 */
package com.bbpos.simplyprint;

import java.util.Hashtable;

class ResponseHandler {
	
	protected final static byte[] magicBytes = new byte[] { (byte) 0xc4, (byte) 0x1d, (byte) 0x45, (byte) 0x71 };
	
	private SimplyPrintController controller;
	
	/**
	 * The default values are 0x00 and null, and reset restores them.
	 */
	private byte lastCommand;
	private byte[] lastData;
	
	
	
	// ----------------------
	// Constructor
	// ----------------------
	protected ResponseHandler(SimplyPrintController controller) {
		this.controller = controller;
		
	}
	
	
	
	/**
	 * synchronized, so one response's parsing and stored state finish before the next starts on
	 * this instance.
	 */
	protected synchronized void handleResponse(Response response) {
		byte cmd = response.getCommand();
		
		if (cmd == (byte) 0x09) {
			// parseDeviceInfo
			try {
				byte[] data = response.getData();
				// For example, header 0x12 marks an extended response with two mask bytes, of
				// which only mask1[0] is read. A mask count larger than the remaining data throws
				// in arraycopy.
				int len1 = data[0] & (byte) 0xf0;
				boolean isExtendedResponse = len1 != 0;
				len1 = data[0] & (byte) 0x0f;
				byte[] mask1 = new byte[len1];
				System.arraycopy(data, 1, mask1, 0, len1);
				
				// Each present field moves basePtr past its own width, so the blocks must stay in
				// this order. Trace: data 01 e0 01 00 08 00 gives usb true, charging false and a
				// battery reading from raw 0x0800.
				int basePtr = 1 + mask1.length;
				String productId = "";
				String firmwareVersion = "";
				String bootloaderVersion = "";
				String hardwareVersion = "";
				String isUsbConnected = "";
				String isCharging = "";
				String batteryLevel = "";
				
				// is_usb_connected
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x80) != 0) {
					isUsbConnected += (data[basePtr] == 0x01) + "";
					basePtr++;
				}
				
				// is_charging
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x40) != 0) {
					isCharging += (data[basePtr] == 0x01) + "";
					basePtr++;
				}
				
				// battery_level
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x20) != 0) {
					byte[] data1 = new byte[2];
					System.arraycopy(data, basePtr, data1, 0, 2);
					// The raw value is unsigned big-endian; it is scaled, rounded to a whole
					// number and divided by 1000. Example: 2048 scales to 484.47, rounds to 484
					// and is stored as 0.484.
					batteryLevel += (double) Math.round(Integer.parseInt(FrameCodec.bytesToHex(data1), 16) / 47.0 * 69 / 5 * 3.3 / 4.096) / 1000 + "";
					basePtr += 2;
				}
				
				// bootloader
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x10) != 0) {
					// The length byte is signed, so 0x80 or more gives a negative array size. That
					// exception, like a length past the end of the data, ends in onUnknownCommand.
					int len2 = data[basePtr++];
					byte[] data2 = new byte[len2];
					System.arraycopy(data, basePtr, data2, 0, len2);
					bootloaderVersion = new String(data2);
					basePtr += len2;
				}
				
				// firmware
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x08) != 0) {
					int len2 = data[basePtr++];
					byte[] data2 = new byte[len2];
					System.arraycopy(data, basePtr, data2, 0, len2);
					firmwareVersion = new String(data2);
					basePtr += len2;
				}
				
				// hardware
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x04) != 0) {
					int len2 = data[basePtr++];
					byte[] data2 = new byte[len2];
					System.arraycopy(data, basePtr, data2, 0, len2);
					hardwareVersion = new String(data2);
					basePtr += len2;
				}
				
				// product_id
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x02) != 0) {
					int len2 = data[basePtr++];
					byte[] data2 = new byte[len2];
					System.arraycopy(data, basePtr, data2, 0, len2);
					productId = FrameCodec.bytesToHex(data2);
				}
				
				// A field whose bit was clear stays an empty string; product id is hex, the
				// version strings use the default charset.
				Hashtable<String, String> deviceInfoData = new Hashtable<String, String>();
				deviceInfoData.put("productID", productId);
				deviceInfoData.put("firmwareVersion", firmwareVersion);
				deviceInfoData.put("bootloaderVersion", bootloaderVersion);
				deviceInfoData.put("hardwareVersion", hardwareVersion);
				deviceInfoData.put("isUsbConnected", isUsbConnected + "");
				deviceInfoData.put("isCharging", isCharging + "");
				deviceInfoData.put("batteryLevel", batteryLevel);
				
				this.storeResponse(response, isExtendedResponse);
				this.controller.notifyDeviceInfo(deviceInfoData);
				
			} catch (Exception e) {
				e.printStackTrace();
				controller.onUnknownCommand(cmd);
			}
			return;
		} else if (cmd == (byte) 0x5f) {
			try {
				byte[] data = response.getData();
				int len1 = data[0] & (byte) 0xf0;
				boolean isExtendedResponse = len1 != 0;
				len1 = data[0] & (byte) 0x0f;
				byte[] mask1 = new byte[len1];
				System.arraycopy(data, 1, mask1, 0, len1);
				int basePtr = 1 + mask1.length;
				int ack = -1;
				int detectedMotor = -1;
				int rxPrinterStatus = -1;
				
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x80) != 0) {
					ack = data[basePtr] & 0xff;
					basePtr++;
				}
				
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x40) != 0) {
					detectedMotor = data[basePtr] & 0xff;
					basePtr++;
				}
				
				// rx printer status
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x20) != 0) {
					// The status is kept signed. Only 0 to 3 notify, and any other value or an
					// absent field still stores the response but sends no result.
					rxPrinterStatus = data[basePtr];
					basePtr++;
				}
				
				this.storeResponse(response, isExtendedResponse);
				
				if (rxPrinterStatus == 0) {
					// print succeeded
					if (ack != detectedMotor) {
						controller.onPrinterMismatch();
					} else {
						controller.notifyPrinterResult(SimplyPrintController.PrinterResult.SUCCESS);
					}
					
				} else if (rxPrinterStatus == 1) {
					// paper out
					controller.notifyPrinterResult(SimplyPrintController.PrinterResult.NO_PAPER_OR_COVER_OPENED);
					
				} else if (rxPrinterStatus == 2) {
					// wrong command
					controller.notifyPrinterResult(SimplyPrintController.PrinterResult.WRONG_CMD);
					
				} else if (rxPrinterStatus == 3) {
					// overheat
					controller.notifyPrinterResult(SimplyPrintController.PrinterResult.OVERHEAT);
				}
			} catch (Exception e) {
				e.printStackTrace();
				controller.onUnknownCommand(cmd);
			}
			return;
		} else if (cmd == (byte) 0x59) {
			try {
				byte[] data = response.getData();
				int len1 = data[0] & (byte) 0xf0;
				boolean isExtendedResponse = len1 != 0;
				len1 = data[0] & (byte) 0x0f;
				byte[] mask1 = new byte[len1];
				System.arraycopy(data, 1, mask1, 0, len1);
				int basePtr = 1 + mask1.length;
				Integer lastInsertedSlot = -1;
				boolean sensorStatus = false;
				
				// last inserted slot
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x80) != 0) {
					lastInsertedSlot = data[basePtr] & 0xff;
					basePtr++;
				}
				
				// sensor status
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x40) != 0 && data[basePtr] != 0) {
					sensorStatus = true;
				}
				
				// Without the slot bit the slot stays -1, and the response is neither stored nor
				// reported as a slot event. Slot numbers are shifted down by one, so slot 1 is
				// reported as 0 and slot 0 as -1.
				if (lastInsertedSlot >= 0) {
					this.storeResponse(response, isExtendedResponse);
					controller.onSlotEvent(lastInsertedSlot - 1, sensorStatus);
				} else {
					controller.onUnknownCommand(cmd);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				controller.onUnknownCommand(cmd);
			}
			return;
		} else if (cmd == (byte) 0x5b) {
			try {
				byte[] data = response.getData();
				int len1 = data[0] & (byte) 0xf0;
				boolean isExtendedResponse = len1 != 0;
				len1 = data[0] & (byte) 0x0f;
				byte[] mask1 = new byte[len1];
				// The header is checked only so that data too short for its mask goes to
				// onUnknownCommand instead of onAck.
				System.arraycopy(data, 1, mask1, 0, len1);
				
				this.storeResponse(response, isExtendedResponse);
				controller.onAck();
				
			} catch (Exception e) {
				e.printStackTrace();
				controller.onUnknownCommand(cmd);
			}
			return;
		} else if (cmd == (byte) 0x63) {
			try {
				byte[] data = response.getData();
				int len1 = data[0] & (byte) 0xf0;
				boolean isExtendedResponse = len1 != 0;
				len1 = data[0] & (byte) 0x0f;
				byte[] mask1 = new byte[len1];
				System.arraycopy(data, 1, mask1, 0, len1);
				
				int basePtr = 1 + mask1.length;
				boolean isMaster = false;
				
				// True only when bit 0x80 is set and the byte is 0x00.
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x80) != 0 && data[basePtr] == 0x00) {
					isMaster = true;
				}
				
				this.storeResponse(response, isExtendedResponse);
				controller.onFlag(isMaster);
				
			} catch (Exception e) {
				e.printStackTrace();
				controller.onUnknownCommand(cmd);
			}
			return;
		} else if (cmd == (byte) 0x65) {
			try {
				byte[] data = response.getData();
				int len1 = data[0] & (byte) 0xf0;
				boolean isExtendedResponse = len1 != 0;
				len1 = data[0] & (byte) 0x0f;
				byte[] mask1 = new byte[len1];
				System.arraycopy(data, 1, mask1, 0, len1);
				int code = -1;
				
				int basePtr = 1 + mask1.length;
				
				// int code
				if (mask1.length >= 1 && (mask1[0] & (byte) 0x80) != 0) {
					// Read unsigned, 0 to 255; -1 is passed on when the bit is clear.
					code = data[basePtr] & 0xff;
				}
				
				this.storeResponse(response, isExtendedResponse);
				controller.onIntEvent(code);
				
			} catch (Exception e) {
				e.printStackTrace();
				controller.onUnknownCommand(cmd);
			}
			return;
		}
	}
	
	
	protected void reset() {
		this.lastCommand = 0x00;
		this.lastData = null;
	}
	
	
	protected byte getLastCommand() {
		return lastCommand;
	}
	
	
	/**
	 * handleResponse calls this before its callback, so getLastCommand is already current inside
	 * it, and onExtendedResponse runs before the main callback.
	 */
	private void storeResponse(Response response, boolean isExtendedResponse) {
		this.lastCommand = response.getCommand();
		this.lastData = response.getData();
		
		if (isExtendedResponse) {
			controller.onExtendedResponse(this.lastCommand);
		}
	}
	
	
}
