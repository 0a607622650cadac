/*
 * Holds every setting of one mask as raw text. There is a status for each filter; blur, pixelation
 * and posterize also have a value, and each blend mode has a status, an opacity and a default
 * file. Nothing is parsed or checked here. Each field stays null until its setter runs, so any
 * reader must allow for null before comparing or parsing.
 */
package com.lantavel.photolab.beansClasses;

/**
 * One mask of an effect, as layers.json gives it: the mask's image and the filters laid under it
 */
public class EffectBeans {
    /**
     * Every field is a String that starts out null, so a getter returns null for any setting whose
     * setter was never called.
     */
    private String BlurStatus;
    private String BlurValue;
    private String PixelationStatus;
    private String PixelationValue;
    /**
     * Sepia, grayscale, monochrome and sketch have only a status and no value or opacity field.
     */
    private String SepiaStatus;
    private String GrayscaleStatus;
    private String MonochromeStatus;
    private String SketchStatus;
    /**
     * MaskName is public, so it can be read or changed directly as well as through setMaskName.
     */
    public String MaskName;
    /**
     * Posterize, like blur and pixelation, pairs a status with a value.
     */
    private String PosterizeStatus;
    private String PosterizeValue;
    /**
     * The curve has a status and a default file but no opacity.
     */
    private String CurveStatus;
    private String CurveDefaultFile;
    /**
     * From here on each blend mode has three fields in the same order: status, opacity and default
     * file, all kept as text.
     */
    private String BlendDifferenceStatus;
    private String BlendDifferenceOpacity;
    private String BlendDifferenceDefaultFile;
    private String BlendColorBurnStatus;
    private String BlendColorBurnOpacity;
    private String BlendColorBurnDefaultFile;
    private String BlendDodgeStatus;
    private String BlendDodgeOpacity;
    private String BlendDodgeDefaultFile;
    private String BlendDarkenStatus;
    private String BlendDarkenOpacity;
    private String BlendDarkenDefaultFile;
    private String BlendDisolveStatus;
    private String BlendDisolveOpacity;
    private String BlendDisolveDefaultFile;
    private String BlendExclusionStatus;
    private String BlendExclusionOpacity;
    private String BlendExclusionDefaultFile;
    private String BlendHeardLightStatus;
    private String BlendHeardLightOpacity;
    private String BlendHeardLightDefaultFile;
    private String BlendLightenStatus;
    private String BlendLightenOpacity;
    private String BlendLightenDefaultFile;
    private String BlendAddStatus;
    private String BlendAddOpacity;
    private String BlendAddDefaultFile;
    private String BlendDivideStatus;
    private String BlendDivideOpacity;
    private String BlendDivideDefaultFile;
    private String BlendMultiplyStatus;
    private String BlendMultiplyOpacity;
    private String BlendMultiplyDefaultFile;
    private String BlendOverlayStatus;
    private String BlendOverlayOpacity;
    private String BlendOverlayDefaultFile;
    private String BlendScreenStatus;
    private String BlendScreenOpacity;
    private String BlendScreenDefaultFile;
    private String BlendAlphaStatus;
    private String BlendAlphaOpacity;
    private String BlendAlphaDefaultFile;
    private String BlendColorStatus;
    private String BlendColorOpacity;
    private String BlendColorDefaultFile;
    private String BlendHueStatus;
    private String BlendHueOpacity;
    private String BlendHueDefaultFile;
    private String BlendSaturationStatus;
    private String BlendSaturationOpacity;
    private String BlendSaturationDefaultFile;
    private String BlendLuminosityStatus;
    private String BlendLuminosityOpacity;
    private String BlendLuminosityDefaultFile;
    private String BlendLinearBurnStatus;
    private String BlendLinearBurnOpacity;
    private String BlendLinearBurnDefaultFile;
    private String BlendSoftLightStatus;
    private String BlendSoftLightOpacity;
    private String BlendSoftLightDefaultFile;
    private String BlendSubtractStatus;
    private String BlendSubtractOpacity;
    private String BlendSubtractDefaultFile;

    public String getBlurStatus() {
        return BlurStatus;
    }

    /**
     * Like every setter here, it stores the text exactly as given, with no trimming or check, so
     * null or empty text replaces the earlier value.
     */
    public void setBlurStatus(String blurStatus) {
        this.BlurStatus = blurStatus;
    }

    public String getBlurValue() {
        return BlurValue;
    }

    public void setBlurValue(String blurValue) {
        this.BlurValue = blurValue;
    }

    public String getPixelationStatus() {
        return PixelationStatus;
    }

    public void setPixelationStatus(String pixelationStatus) {
        this.PixelationStatus = pixelationStatus;
    }

    public String getPixelationValue() {
        return PixelationValue;
    }

    public void setPixelationValue(String pixelationValue) {
        this.PixelationValue = pixelationValue;
    }

    public String getSepiaStatus() {
        return SepiaStatus;
    }

    public void setSepiaStatus(String sepiaStatus) {
        this.SepiaStatus = sepiaStatus;
    }

    public String getGrayscaleStatus() {
        return GrayscaleStatus;
    }

    public void setGrayscaleStatus(String grayscaleStatus) {
        this.GrayscaleStatus = grayscaleStatus;
    }

    public void setMonochromeStatus(String monochromeStatus) {
        this.MonochromeStatus = monochromeStatus;
    }

    public String getSketchStatus() {
        return SketchStatus;
    }

    public void setSketchStatus(String sketchStatus) {
        this.SketchStatus = sketchStatus;
    }

    public void setMaskName(String maskName) {
        this.MaskName = maskName;
    }

    public String getPosterizeStatus() {
        return PosterizeStatus;
    }

    public void setPosterizeStatus(String posterizeStatus) {
        this.PosterizeStatus = posterizeStatus;
    }

    public String getPosterizeValue() {
        return PosterizeValue;
    }

    public void setPosterizeValue(String posterizeValue) {
        this.PosterizeValue = posterizeValue;
    }

    public void setCurveStatus(String curveStatus) {
        this.CurveStatus = curveStatus;
    }

    public void setCurveDefaultFile(String curveDefaultFile) {
        this.CurveDefaultFile = curveDefaultFile;
    }

    public String getBlendDifferenceStatus() {
        return BlendDifferenceStatus;
    }

    public void setBlendDifferenceStatus(String blendDifferenceStatus) {
        this.BlendDifferenceStatus = blendDifferenceStatus;
    }

    public String getBlendDifferenceOpacity() {
        return BlendDifferenceOpacity;
    }

    public void setBlendDifferenceOpacity(String blendDifferenceOpacity) {
        this.BlendDifferenceOpacity = blendDifferenceOpacity;
    }

    public String getBlendDifferenceDefaultFile() {
        return BlendDifferenceDefaultFile;
    }

    public void setBlendDifferenceDefaultFile(String blendDifferenceDefaultFile) {
        this.BlendDifferenceDefaultFile = blendDifferenceDefaultFile;
    }

    public String getBlendColorBurnStatus() {
        return BlendColorBurnStatus;
    }

    public void setBlendColorBurnStatus(String blendColorBurnStatus) {
        this.BlendColorBurnStatus = blendColorBurnStatus;
    }

    public String getBlendColorBurnOpacity() {
        return BlendColorBurnOpacity;
    }

    public void setBlendColorBurnOpacity(String blendColorBurnOpacity) {
        this.BlendColorBurnOpacity = blendColorBurnOpacity;
    }

    public String getBlendColorBurnDefaultFile() {
        return BlendColorBurnDefaultFile;
    }

    public void setBlendColorBurnDefaultFile(String blendColorBurnDefaultFile) {
        this.BlendColorBurnDefaultFile = blendColorBurnDefaultFile;
    }

    public String getBlendDodgeStatus() {
        return BlendDodgeStatus;
    }

    public void setBlendDodgeStatus(String blendDodgeStatus) {
        this.BlendDodgeStatus = blendDodgeStatus;
    }

    public String getBlendDodgeOpacity() {
        return BlendDodgeOpacity;
    }

    public void setBlendDodgeOpacity(String blendDodgeOpacity) {
        this.BlendDodgeOpacity = blendDodgeOpacity;
    }

    public String getBlendDodgeDefaultFile() {
        return BlendDodgeDefaultFile;
    }

    public void setBlendDodgeDefaultFile(String blendDodgeDefaultFile) {
        this.BlendDodgeDefaultFile = blendDodgeDefaultFile;
    }

    public String getBlendDarkenStatus() {
        return BlendDarkenStatus;
    }

    public void setBlendDarkenStatus(String blendDarkenStatus) {
        this.BlendDarkenStatus = blendDarkenStatus;
    }

    public String getBlendDarkenOpacity() {
        return BlendDarkenOpacity;
    }

    public void setBlendDarkenOpacity(String blendDarkenOpacity) {
        this.BlendDarkenOpacity = blendDarkenOpacity;
    }

    public String getBlendDarkenDefaultFile() {
        return BlendDarkenDefaultFile;
    }

    public void setBlendDarkenDefaultFile(String blendDarkenDefaultFile) {
        this.BlendDarkenDefaultFile = blendDarkenDefaultFile;
    }

    public String getBlendDisolveStatus() {
        return BlendDisolveStatus;
    }

    public void setBlendDisolveStatus(String blendDisolveStatus) {
        this.BlendDisolveStatus = blendDisolveStatus;
    }

    public String getBlendDisolveOpacity() {
        return BlendDisolveOpacity;
    }

    public void setBlendDisolveOpacity(String blendDisolveOpacity) {
        this.BlendDisolveOpacity = blendDisolveOpacity;
    }

    public String getBlendDisolveDefaultFile() {
        return BlendDisolveDefaultFile;
    }

    public void setBlendDisolveDefaultFile(String blendDisolveDefaultFile) {
        this.BlendDisolveDefaultFile = blendDisolveDefaultFile;
    }

    public String getBlendExclusionStatus() {
        return BlendExclusionStatus;
    }

    public void setBlendExclusionStatus(String blendExclusionStatus) {
        this.BlendExclusionStatus = blendExclusionStatus;
    }

    public String getBlendExclusionOpacity() {
        return BlendExclusionOpacity;
    }

    public void setBlendExclusionOpacity(String blendExclusionOpacity) {
        this.BlendExclusionOpacity = blendExclusionOpacity;
    }

    public String getBlendExclusionDefaultFile() {
        return BlendExclusionDefaultFile;
    }

    public void setBlendExclusionDefaultFile(String blendExclusionDefaultFile) {
        this.BlendExclusionDefaultFile = blendExclusionDefaultFile;
    }

    public String getBlendHeardLightStatus() {
        return BlendHeardLightStatus;
    }

    public void setBlendHeardLightStatus(String blendHeardLightStatus) {
        this.BlendHeardLightStatus = blendHeardLightStatus;
    }

    public String getBlendHeardLightOpacity() {
        return BlendHeardLightOpacity;
    }

    public void setBlendHeardLightOpacity(String blendHeardLightOpacity) {
        this.BlendHeardLightOpacity = blendHeardLightOpacity;
    }

    public String getBlendHeardLightDefaultFile() {
        return BlendHeardLightDefaultFile;
    }

    public void setBlendHeardLightDefaultFile(String blendHeardLightDefaultFile) {
        this.BlendHeardLightDefaultFile = blendHeardLightDefaultFile;
    }

    public String getBlendLightenStatus() {
        return BlendLightenStatus;
    }

    public void setBlendLightenStatus(String blendLightenStatus) {
        this.BlendLightenStatus = blendLightenStatus;
    }

    public String getBlendLightenOpacity() {
        return BlendLightenOpacity;
    }

    public void setBlendLightenOpacity(String blendLightenOpacity) {
        this.BlendLightenOpacity = blendLightenOpacity;
    }

    public String getBlendLightenDefaultFile() {
        return BlendLightenDefaultFile;
    }

    public void setBlendLightenDefaultFile(String blendLightenDefaultFile) {
        this.BlendLightenDefaultFile = blendLightenDefaultFile;
    }

    public String getBlendAddStatus() {
        return BlendAddStatus;
    }

    public void setBlendAddStatus(String blendAddStatus) {
        this.BlendAddStatus = blendAddStatus;
    }

    public String getBlendAddOpacity() {
        return BlendAddOpacity;
    }

    public void setBlendAddOpacity(String blendAddOpacity) {
        this.BlendAddOpacity = blendAddOpacity;
    }

    public String getBlendAddDefaultFile() {
        return BlendAddDefaultFile;
    }

    public void setBlendAddDefaultFile(String blendAddDefaultFile) {
        this.BlendAddDefaultFile = blendAddDefaultFile;
    }

    public String getBlendDivideStatus() {
        return BlendDivideStatus;
    }

    public void setBlendDivideStatus(String blendDivideStatus) {
        this.BlendDivideStatus = blendDivideStatus;
    }

    public String getBlendDivideOpacity() {
        return BlendDivideOpacity;
    }

    public void setBlendDivideOpacity(String blendDivideOpacity) {
        this.BlendDivideOpacity = blendDivideOpacity;
    }

    public String getBlendDivideDefaultFile() {
        return BlendDivideDefaultFile;
    }

    public void setBlendDivideDefaultFile(String blendDivideDefaultFile) {
        this.BlendDivideDefaultFile = blendDivideDefaultFile;
    }

    public String getBlendMultiplyStatus() {
        return BlendMultiplyStatus;
    }

    public void setBlendMultiplyStatus(String blendMultiplyStatus) {
        this.BlendMultiplyStatus = blendMultiplyStatus;
    }

    public String getBlendMultiplyOpacity() {
        return BlendMultiplyOpacity;
    }

    public void setBlendMultiplyOpacity(String blendMultiplyOpacity) {
        this.BlendMultiplyOpacity = blendMultiplyOpacity;
    }

    public String getBlendMultiplyDefaultFile() {
        return BlendMultiplyDefaultFile;
    }

    public void setBlendMultiplyDefaultFile(String blendMultiplyDefaultFile) {
        this.BlendMultiplyDefaultFile = blendMultiplyDefaultFile;
    }

    public String getBlendOverlayStatus() {
        return BlendOverlayStatus;
    }

    public void setBlendOverlayStatus(String blendOverlayStatus) {
        this.BlendOverlayStatus = blendOverlayStatus;
    }

    public String getBlendOverlayOpacity() {
        return BlendOverlayOpacity;
    }

    public void setBlendOverlayOpacity(String blendOverlayOpacity) {
        this.BlendOverlayOpacity = blendOverlayOpacity;
    }

    public String getBlendOverlayDefaultFile() {
        return BlendOverlayDefaultFile;
    }

    public void setBlendOverlayDefaultFile(String blendOverlayDefaultFile) {
        this.BlendOverlayDefaultFile = blendOverlayDefaultFile;
    }

    public String getBlendScreenStatus() {
        return BlendScreenStatus;
    }

    public void setBlendScreenStatus(String blendScreenStatus) {
        this.BlendScreenStatus = blendScreenStatus;
    }

    public String getBlendScreenOpacity() {
        return BlendScreenOpacity;
    }

    public void setBlendScreenOpacity(String blendScreenOpacity) {
        this.BlendScreenOpacity = blendScreenOpacity;
    }

    public String getBlendScreenDefaultFile() {
        return BlendScreenDefaultFile;
    }

    public void setBlendScreenDefaultFile(String blendScreenDefaultFile) {
        this.BlendScreenDefaultFile = blendScreenDefaultFile;
    }

    public void setBlendAlphaStatus(String blendAlphaStatus) {
        this.BlendAlphaStatus = blendAlphaStatus;
    }

    public void setBlendAlphaOpacity(String blendAlphaOpacity) {
        this.BlendAlphaOpacity = blendAlphaOpacity;
    }

    public void setBlendAlphaDefaultFile(String blendAlphaDefaultFile) {
        this.BlendAlphaDefaultFile = blendAlphaDefaultFile;
    }

    public String getBlendColorStatus() {
        return BlendColorStatus;
    }

    public void setBlendColorStatus(String blendColorStatus) {
        this.BlendColorStatus = blendColorStatus;
    }

    public String getBlendColorOpacity() {
        return BlendColorOpacity;
    }

    public void setBlendColorOpacity(String blendColorOpacity) {
        this.BlendColorOpacity = blendColorOpacity;
    }

    public String getBlendColorDefaultFile() {
        return BlendColorDefaultFile;
    }

    public void setBlendColorDefaultFile(String blendColorDefaultFile) {
        this.BlendColorDefaultFile = blendColorDefaultFile;
    }

    public String getBlendHueStatus() {
        return BlendHueStatus;
    }

    public void setBlendHueStatus(String blendHueStatus) {
        this.BlendHueStatus = blendHueStatus;
    }

    public String getBlendHueOpacity() {
        return BlendHueOpacity;
    }

    public void setBlendHueOpacity(String blendHueOpacity) {
        this.BlendHueOpacity = blendHueOpacity;
    }

    public String getBlendHueDefaultFile() {
        return BlendHueDefaultFile;
    }

    public void setBlendHueDefaultFile(String blendHueDefaultFile) {
        this.BlendHueDefaultFile = blendHueDefaultFile;
    }

    public String getBlendSaturationStatus() {
        return BlendSaturationStatus;
    }

    public void setBlendSaturationStatus(String blendSaturationStatus) {
        this.BlendSaturationStatus = blendSaturationStatus;
    }

    public String getBlendSaturationOpacity() {
        return BlendSaturationOpacity;
    }

    public void setBlendSaturationOpacity(String blendSaturationOpacity) {
        this.BlendSaturationOpacity = blendSaturationOpacity;
    }

    public String getBlendSaturationDefaultFile() {
        return BlendSaturationDefaultFile;
    }

    public void setBlendSaturationDefaultFile(String blendSaturationDefaultFile) {
        this.BlendSaturationDefaultFile = blendSaturationDefaultFile;
    }

    public String getBlendLuminosityStatus() {
        return BlendLuminosityStatus;
    }

    public void setBlendLuminosityStatus(String blendLuminosityStatus) {
        this.BlendLuminosityStatus = blendLuminosityStatus;
    }

    public String getBlendLuminosityOpacity() {
        return BlendLuminosityOpacity;
    }

    public void setBlendLuminosityOpacity(String blendLuminosityOpacity) {
        this.BlendLuminosityOpacity = blendLuminosityOpacity;
    }

    public String getBlendLuminosityDefaultFile() {
        return BlendLuminosityDefaultFile;
    }

    public void setBlendLuminosityDefaultFile(String blendLuminosityDefaultFile) {
        this.BlendLuminosityDefaultFile = blendLuminosityDefaultFile;
    }

    public String getBlendLinearBurnStatus() {
        return BlendLinearBurnStatus;
    }

    public void setBlendLinearBurnStatus(String blendLinearBurnStatus) {
        this.BlendLinearBurnStatus = blendLinearBurnStatus;
    }

    public String getBlendLinearBurnOpacity() {
        return BlendLinearBurnOpacity;
    }

    public void setBlendLinearBurnOpacity(String blendLinearBurnOpacity) {
        this.BlendLinearBurnOpacity = blendLinearBurnOpacity;
    }

    public String getBlendLinearBurnDefaultFile() {
        return BlendLinearBurnDefaultFile;
    }

    public void setBlendLinearBurnDefaultFile(String blendLinearBurnDefaultFile) {
        this.BlendLinearBurnDefaultFile = blendLinearBurnDefaultFile;
    }

    public String getBlendSoftLightStatus() {
        return BlendSoftLightStatus;
    }

    public void setBlendSoftLightStatus(String blendSoftLightStatus) {
        this.BlendSoftLightStatus = blendSoftLightStatus;
    }

    public String getBlendSoftLightOpacity() {
        return BlendSoftLightOpacity;
    }

    public void setBlendSoftLightOpacity(String blendSoftLightOpacity) {
        this.BlendSoftLightOpacity = blendSoftLightOpacity;
    }

    public String getBlendSoftLightDefaultFile() {
        return BlendSoftLightDefaultFile;
    }

    public void setBlendSoftLightDefaultFile(String blendSoftLightDefaultFile) {
        this.BlendSoftLightDefaultFile = blendSoftLightDefaultFile;
    }

    public String getBlendSubtractStatus() {
        return BlendSubtractStatus;
    }

    public void setBlendSubtractStatus(String blendSubtractStatus) {
        this.BlendSubtractStatus = blendSubtractStatus;
    }

    public String getBlendSubtractOpacity() {
        return BlendSubtractOpacity;
    }

    public void setBlendSubtractOpacity(String blendSubtractOpacity) {
        this.BlendSubtractOpacity = blendSubtractOpacity;
    }

    public String getBlendSubtractDefaultFile() {
        return BlendSubtractDefaultFile;
    }

    public void setBlendSubtractDefaultFile(String blendSubtractDefaultFile) {
        this.BlendSubtractDefaultFile = blendSubtractDefaultFile;
    }
}
