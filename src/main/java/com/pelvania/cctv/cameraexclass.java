/*
 * Opens the first camera that faces the asked side and shows its preview in a SurfaceView that
 * fills the given panel. It raises every preview frame to the caller as an event. _initialize must
 * succeed first, because it fills _camera and _parameters and the other methods rely on both. The
 * setters only change the local _parameters copy. _commitparameters pushes them to the camera, and
 * _startpreview then starts the frames. _previewimagetojpeg turns a frame into JPEG using the
 * preview size held in _parameters. _release stops the camera and removes the surface from its
 * panel.
 */
package com.pelvania.cctv;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;

// The camera (android.hardware.Camera): its preview shows in a panel; it raises <event>_Ready(success) once opened
// and <event>_Preview(data) with every preview frame (NV21).
public class cameraexclass {
public BA ba;
public String _event = "";
public Camera _camera = null;
public Camera.Parameters _parameters = null;
public SurfaceView _surface = null;

public String  _initialize(BA _ba,anywheresoftware.b4a.objects.PanelWrapper _panel,boolean _frontcamera,Object _targetmodule,String _eventname) throws Exception{
ba = _ba;
// Event names are built from this lower-cased prefix, so "Camera" gives "camera_preview" and
// "camera_ready".
_event = _eventname.toLowerCase(BA.cul);
Camera.CameraInfo info = new Camera.CameraInfo();
// The loop stops at the first camera of the wanted facing that opens. A camera whose open throws
// is logged, and the search moves on to the next index.
for (int i = 0; i < Camera.getNumberOfCameras() && _camera == null; i++) {
Camera.getCameraInfo(i, info);
if (info.facing != (_frontcamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK)) continue;
try {
_camera = Camera.open(i);
} catch (RuntimeException e) {
BA.LogInfo("camera " + i + ": " + e);
}
}
if (_camera != null) {
_parameters = _camera.getParameters();
// Each frame's raw byte array is raised synchronously as <event>_preview. The callback stays in
// place until _release clears it.
_camera.setPreviewCallback((data, cam) -> ba.raiseEvent(this, _event + "_preview", data));
_surface = new SurfaceView(ba.context);
// The preview can only be attached once the surface exists, so setPreviewDisplay waits for
// surfaceCreated. The null check covers a camera released before that moment.
_surface.getHolder().addCallback(new SurfaceHolder.Callback() {
public void surfaceCreated(SurfaceHolder holder) {
try {
if (_camera != null) _camera.setPreviewDisplay(holder);
} catch (java.io.IOException e) {
BA.LogInfo("camera preview: " + e);
}
}
public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
}
public void surfaceDestroyed(SurfaceHolder holder) {
}
});
// Placed at the panel's top-left with MATCH_PARENT for width and height, so the surface fills the
// panel.
_panel.AddView(_surface, 0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
}
// Ready is raised on every call and carries false when no camera opened. Posting it means the
// caller finishes _initialize before handling it.
ba.raiseEventFromDifferentThread(this, null, 0, _event + "_ready", false, new Object[] {_camera != null});
return "";
}
/**
 * True only between a successful _initialize and _release.
 */
public boolean IsInitialized() {
return _camera != null;
}
public String  _setjpegquality(int _quality) throws Exception{
// Like the other setters, this takes effect only after _commitparameters.
_parameters.setJpegQuality(_quality);
return "";
}
public String  _setcontinuousautofocus() throws Exception{
java.util.List<String> modes = _parameters.getSupportedFocusModes();
// A device without continuous-picture focus keeps its current mode, and no error is raised.
if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) _parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
return "";
}
// the supported preview size closest to the one asked
public String  _setpreviewsize(int _width,int _height) throws Exception{
Camera.Size best = null;
// Distance is the sum of the width and height differences, and ties keep the earlier size. Asking
// 800x600 from 640x480 (distance 280) and 1280x720 (distance 600) picks 640x480.
for (Camera.Size s : _parameters.getSupportedPreviewSizes())
if (best == null || Math.abs(s.width - _width) + Math.abs(s.height - _height) < Math.abs(best.width - _width) + Math.abs(best.height - _height)) best = s;
// An empty size list leaves best null, and this line then throws.
_parameters.setPreviewSize(best.width, best.height);
return "";
}
public String  _commitparameters() throws Exception{
_camera.setParameters(_parameters);
return "";
}
public String  _startpreview() throws Exception{
_camera.startPreview();
return "";
}
/**
 * The callback is removed before the preview stops, so no frame is raised for a released camera.
 * Setting _camera to null makes IsInitialized report false. Needs a camera opened by _initialize.
 */
public String  _release() throws Exception{
_camera.setPreviewCallback(null);
_camera.stopPreview();
_camera.release();
_camera = null;
((ViewGroup) _surface.getParent()).removeView(_surface);
return "";
}
// one NV21 preview frame, at the current preview size, as JPEG bytes
public byte[]  _previewimagetojpeg(byte[] _data,int _quality) throws Exception{
// The size comes from _parameters, so it matches the frames only once it has been committed. _data
// must hold w*h*3/2 bytes.
Camera.Size size = _parameters.getPreviewSize();
int w = size.width, h = size.height;
int[] argb = new int[w * h];
for (int y = 0; y < h; y++)
for (int x = 0; x < w; x++) {
// NV21 stores w*h luma bytes, then one interleaved V,U pair per 2x2 block. For x=3, y=5 in a
// 640-wide frame, uv = 640*h + 2*640 + 2.
int l = Math.max((_data[y * w + x] & 0xff) - 16, 0), uv = w * h + (y >> 1) * w + (x & ~1);
int v = (_data[uv] & 0xff) - 128, u = (_data[uv + 1] & 0xff) - 128;
// BT.601 limited-range conversion: luma is offset by 16 and chroma centred on 128. Each channel is
// clamped to 0..255 and packed as opaque ARGB.
argb[y * w + x] = 0xff000000 | _clamp(1.164f * l + 1.596f * v) << 16 | _clamp(1.164f * l - 0.813f * v - 0.391f * u) << 8 | _clamp(1.164f * l + 2.018f * u);
}
ByteArrayOutputStream out = new ByteArrayOutputStream();
Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, _quality, out);
return out.toByteArray();
}
/**
 * The cast truncates toward zero before clamping, so 255.9 gives 255 and -3.2 gives 0.
 */
private static int _clamp(float c) {
return Math.min(255, Math.max(0, (int) c));
}
}
