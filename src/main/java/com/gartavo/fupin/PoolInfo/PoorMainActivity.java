/*
 * Shows one household's profile screen: the person's base details and status badges, then member,
 * appliance, vehicle, house and income figures, plus per-department data markers, each filled in
 * by a network loader, with tiles that open detail screens. onCreate reads the person id, family
 * id and ID number from the launching intent, builds the views, builds the loaders and starts only
 * the base-info loader. When base info arrives, its callback switches the shared person query to
 * the family id and starts the count chain and the marker loader. Their results are kept in fields
 * that the click handlers check before navigating. When ThemeConfig.themeMode is 1, colors and
 * icons are swapped both at setup and each time a loader result is drawn.
 */
package com.gartavo.fupin.PoolInfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartavo.fupin.Company.BangfuListAcitvity;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoQueryVO;
import com.gartavo.fupin.PoolInfo.VO.BaseInfoVO;
import com.gartavo.fupin.PoolInfo.VO.DotResultVO;
import com.gartavo.fupin.PoolInfo.VO.IncomeVO;
import com.gartavo.fupin.PoolInfo.VO.LifeCountResultVO;
import com.gartavo.fupin.PoolInfo.fetch.CompareStatusTask;
import com.gartavo.fupin.PoolInfo.fetch.FamilyAllInfoTask;
import com.gartavo.fupin.PoolInfo.fetch.FamilyPeopleCountTask;
import com.gartavo.fupin.PoolInfo.fetch.PoorFamilyIncomeExpenditureRequest;
import com.gartavo.fupin.PoolInfo.fetch.PoorFamilyLivingProductionRequest;
import com.gartavo.fupin.R;
import com.gartavo.fupin.Remote.ResultVO;
import com.gartavo.fupin.Remote.VoCallback;
import com.gartavo.fupin.ThemeConfig;
import com.gartavo.fupin.User.ReLoginActivity;
import com.gartavo.fupin.View.MessageAlertDialog;
import com.gartavo.fupin.View.RotateTextView;
import com.gartavo.fupin.util.ViewUtils;

/**
 * Holds every view as a field so that loader callbacks, built later in initLoaders, can update
 * views that initViews has already looked up; these fields are null until onCreate runs initViews.
 */
public class PoorMainActivity extends Activity {
    /**
     * Row that initViews makes visible only under theme mode 1; taps on helpIcon inside it open
     * the company list for familyId.
     */
    private RelativeLayout helpLayout;
    private ImageView helpIcon;
    private LinearLayout poorInfoBg;
    private TextView nameText;
    private TextView sexText;
    private TextView nationText;
    private TextView bornText;

    private TextView addressText;
    private TextView idCardText;
    /**
     * Six header status icons; bindBaseInfo only ever switches them to their positive image when
     * the matching flag is true, so a false flag leaves the image the layout supplies.
     */
    private ImageView waterStatusIcon;
    private ImageView clothesStatusIcon;
    private ImageView houseStatusIcon;
    private ImageView eduStatusIcon;
    private ImageView healthStatusIcon;
    private ImageView moneyStatusIcon;
    /**
     * Background is chosen from the status string in bindBaseInfo, one of four images.
     */
    private LinearLayout poorStatusGroup;

    /**
     * Shows the status time for the three recognised statuses and is emptied for any other status.
     */
    private RotateTextView statusText;
    /**
     * Set to this in onCreate; used as the context for loaders, dialogs and other screens' static
     * start methods, which is simpler than qualifying this from inside the anonymous classes.
     */
    private Activity activity;

    private TextView poorInfoLabel1;
    private LinearLayout infoGroup1;
    private RelativeLayout detailLayout;
    private TextView poorInfoLabel2;
    private RelativeLayout familyLayout;
    private ImageView familyIcon;
    private TextView poorInfoLabel3;
    private TextView familyCountText;
    private RelativeLayout reasonLayout;
    private TextView poorInfoLabel4;
    private TextView poorInfoLabel5;
    private LinearLayout infoGroup2;
    private RelativeLayout houseLayout;
    private ImageView houseIcon;
    private TextView poorInfoLabel6;
    private TextView houseCountText;
    private RelativeLayout electricLayout;
    private ImageView electricIcon;
    private TextView electricLabel;
    private TextView electricCountText;
    private RelativeLayout carLayout;
    private ImageView carIcon;
    private TextView carLabel;

    private TextView carCountText;
    private LinearLayout infoGroup3;
    private RelativeLayout lifeLayout;
    private TextView lifeLabel;
    private RelativeLayout produceLayout;
    private TextView produceLabel;
    private RelativeLayout waterLayout;
    private ImageView waterIcon;
    private TextView waterLabel;
    private TextView waterSubLabel;
    private LinearLayout infoGroup4;
    private RelativeLayout incomeAllLayout;
    private ImageView incomeAllIcon;
    private TextView incomeAllLabel;
    private RelativeLayout hrLayout;
    private ImageView hrIcon;
    private TextView hrLabel;
    /**
     * The nine dot groups are only ever made VISIBLE, by the marker loader when the matching _dot
     * flag is true; nothing in this screen hides them again.
     */
    private LinearLayout hrDotGroup;
    private RelativeLayout industryLayout;
    private ImageView industryIcon;
    private TextView industryLabel;
    private LinearLayout industryDotGroup;
    private RelativeLayout eduLayout;
    private ImageView eduIcon;
    private TextView eduLabel;
    private LinearLayout eduDotGroup;
    private RelativeLayout migrationLayout;
    private ImageView migrationIcon;
    private TextView migrationLabel;
    private LinearLayout migrationDotGroup;
    private RelativeLayout buildLayout;
    private ImageView buildIcon;
    private TextView buildLabel;
    private LinearLayout buildDotGroup;
    private RelativeLayout civilLayout;
    private ImageView civilIcon;
    private TextView civilLabel;
    private LinearLayout civilDotGroup;
    private RelativeLayout landLayout;
    private ImageView landIcon;
    /**
     * The three income texts stay as laid out when their figure is zero or the income load fails;
     * only nonzero figures are written into them.
     */
    private TextView incomeAllText;
    private RelativeLayout incomeGetLayout;
    private ImageView incomeGetIcon;
    private TextView incomeGetLabel;
    private TextView incomeGetText;
    private RelativeLayout incomeBusinessLayout;
    private ImageView incomeBusinessIcon;
    private TextView incomeBusinessLabel;
    private TextView incomeBusinessText;
    private TextView expenseLabel;
    private LinearLayout infoGroup5;
    private RelativeLayout helpPlanLayout;
    private TextView helpPlanLabel;
    private RelativeLayout chargeLayout;
    private TextView chargeLabel;
    private TextView helpTitleText;
    private TextView helpSubLabel;
    private LinearLayout infoGroup6;
    private RelativeLayout policeLayout;
    private ImageView policeIcon;
    private TextView policeLabel;
    private LinearLayout policeDotGroup;
    private RelativeLayout healthLayout;
    private ImageView healthIcon;
    private TextView healthLabel;
    private LinearLayout healthDotGroup;
    private TextView landLabel;
    private LinearLayout landDotGroup;

    private LayoutInflater inflater;
    private ImageView detailIcon;
    private ImageView reasonIcon;
    private ImageView lifeIcon;
    private ImageView produceIcon;

    /**
     * Person id from the "id" extra; used for the first base-info query and again when
     * onActivityResult reloads.
     */
    private String personId;
    /**
     * Query object shared by the base-info, count, living/production and income loaders; its id
     * starts as personId and is switched to familyId once base info arrives.
     */
    private BaseInfoQueryVO personQuery;
    /**
     * Query used only by the marker loader; its id is set to familyId in onCreate and is not
     * changed afterwards.
     */
    private BaseInfoQueryVO familyQuery;


    /**
     * Read from the "fid" extra, so it is null if that extra is missing; this is why several click
     * handlers check it before navigating.
     */
    private String familyId; // 家庭id
    /**
     * The loader callbacks refer to one another, so all five must be assigned by initLoaders
     * before baseInfoLoader.start() can trigger them.
     */
    private FamilyPeopleCountTask countLoader;
    private PoorFamilyLivingProductionRequest lifeCountLoader;
    private PoorFamilyIncomeExpenditureRequest incomeLoader;
    private FamilyAllInfoTask baseInfoLoader;
    private CompareStatusTask dotLoader;

    /**
     * From the "idnumber" extra; the water, migration and build tiles pass this instead of
     * familyId.
     */
    private String idNumber;
    /**
     * Written only by bindBaseInfo; the water tile ignores taps while it is false.
     */
    private boolean waterSafe = false;

    /**
     * Latest marker result, null until the marker loader succeeds with data; the nine department
     * tiles ignore taps while it is null.
     */
    private DotResultVO dotResult = null;
    /**
     * Latest income result, null until the income loader returns data; the three income tiles
     * ignore taps while it is null.
     */
    private IncomeVO income = null;

    /**
     * Creates both query objects and the five loaders with their callbacks, but starts none of
     * them; onCreate, onActivityResult and the callbacks do the starting. It must run before
     * onCreate writes ids into personQuery and familyQuery, because those objects are created
     * here.
     */
    private void initLoaders() {
        personQuery = new BaseInfoQueryVO();
        familyQuery = new BaseInfoQueryVO();

        // Fetches the person's base record; personQuery still holds personId at this point, set in
        // onCreate or onActivityResult.
        baseInfoLoader = new FamilyAllInfoTask(activity, personQuery, new VoCallback<BaseInfoVO>() {
            @Override
            public void onExpired() {
                // An expired session sends the user to log in again; none of the follow-on loaders
                // is started in this case.
                ReLoginActivity.startFromActivity(activity);
            }

            @Override
            public void onError(int code, String message) {
                // Without base info no follow-on loader starts, so the message is shown and the
                // screen closes once the dialog button is pressed.
                MessageAlertDialog.show(activity, message, new MessageAlertDialog.OnButtonClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(ResultVO<BaseInfoVO> vo) {
                // Binds the header first. This also sets waterSafe and the education status image,
                // so a later student marker from the dot loader can replace that image.
                bindBaseInfo(vo.getData());
                // The same query object is held by the count, living/production and income
                // loaders, so from here on they are handed the family id; onActivityResult puts
                // personId back before any reload.
                personQuery.setId(familyId);


                // Only the count and dot loaders are started directly. The life and income loaders
                // are reached through the chain count, then life, then income. Each step starts
                // the next from onExpired, onError and onSuccess alike, so an error in one step does
                // not stop the later ones.
                countLoader.start();
                // Uses familyQuery, which already holds familyId from onCreate, so it does not
                // depend on the id switch above.
                dotLoader.start();
            }
        });

        // Family member count. Whatever the outcome, the next link, lifeCountLoader, is started,
        // so the chain always continues.
        countLoader = new FamilyPeopleCountTask(activity, personQuery, new VoCallback<Integer>() {
            @Override
            public void onExpired() {
                lifeCountLoader.start();
            }

            @Override
            public void onError(int code, String message) {
                lifeCountLoader.start();
            }

            @Override
            public void onSuccess(ResultVO<Integer> vo) {
                // The null check runs first so the Integer is not unboxed when it is null. A null
                // or zero count greys the family icon and leaves the count text as laid out; a
                // count of 4 sets the text to "4".
                if (vo.getData() == null || vo.getData() == 0) {
                    familyIcon.setImageResource(R.mipmap.info_family_gray);
                    // Under theme mode 1 the gray image is overwritten at once by its _1 variant;
                    // the icons below follow the same pattern.
                    if (ThemeConfig.themeMode == 1) {
                        familyIcon.setImageResource(R.mipmap.info_family_gray_1);
                    }
                } else {
                    // Concatenating with the empty string turns the number into its text form.
                    familyCountText.setText("" + vo.getData());
                    if (ThemeConfig.themeMode == 1) {
                        familyCountText.setBackgroundResource(R.drawable.info_number_back);
                    }
                }
                // Started after the UI update, which keeps the chain order: count, then
                // living/production, then income.
                lifeCountLoader.start();
            }
        });
        // Loads appliance count, vehicle count and house area. All three follow one rule: zero
        // greys the icon, and any other value is written as text into the matching count view.
        lifeCountLoader = new PoorFamilyLivingProductionRequest(activity, personQuery, new VoCallback<LifeCountResultVO>() {
            @Override
            public void onExpired() {
                incomeLoader.start();
            }

            @Override
            public void onError(int code, String message) {
                incomeLoader.start();
            }

            @Override
            public void onSuccess(ResultVO<LifeCountResultVO> vo) {
                LifeCountResultVO result = vo.getData();
                // A null payload skips all three figures but still continues the chain below.
                if (result != null) {
                    // For example, numappliances 0 greys the electric icon, while 3 writes "3"
                    // into electricCountText and, under theme mode 1, gives it the number
                    // background.
                    if (result.getNumappliances() == 0) {
                        electricIcon.setImageResource(R.mipmap.info_ele_gray);
                        if (ThemeConfig.themeMode == 1) {
                            electricIcon.setImageResource(R.mipmap.info_ele_gary_1);
                        }
                    } else {
                        electricCountText.setText("" + result.getNumappliances());
                        if (ThemeConfig.themeMode == 1) {
                            electricCountText.setBackgroundResource(R.drawable.info_number_back);
                        }
                    }
                    // vo.getData() here is the same object held in result.
                    if (vo.getData().getNumtransportation() == 0) {
                        carIcon.setImageResource(R.mipmap.info_car_gray);
                        if (ThemeConfig.themeMode == 1) {
                            carIcon.setImageResource(R.mipmap.info_car_gray_1);
                        }
                    } else {
                        carCountText.setText("" + result.getNumtransportation());
                        if (ThemeConfig.themeMode == 1) {
                            carCountText.setBackgroundResource(R.drawable.info_number_back);
                        }
                    }
                    // A zero house area greys the house icon. A nonzero area is concatenated into
                    // text, so the text follows the Java type of the returned value.
                    if (vo.getData().getHouseArea() == 0) {
                        houseIcon.setImageResource(R.mipmap.info_house_gray);
                        if (ThemeConfig.themeMode == 1) {
                            houseIcon.setImageResource(R.mipmap.info_house_gray_1);
                        }
                    } else {
                        houseCountText.setText("" + result.getHouseArea());
                        if (ThemeConfig.themeMode == 1) {
                            houseCountText.setBackgroundResource(R.drawable.info_number_back);
                        }
                    }
                }
                // Final step of this link hands over to the income loader.
                incomeLoader.start();
            }
        });
        // Last loader in the chain. On expiry or error it does nothing, so income stays null and
        // the three income tiles ignore taps.
        incomeLoader = new PoorFamilyIncomeExpenditureRequest(activity, personQuery, new VoCallback<IncomeVO>() {
            @Override
            public void onExpired() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onSuccess(ResultVO<IncomeVO> vo) {
                // Stored before the null check, so the click handlers also see the case where no
                // data came back.
                income = vo.getData();
                if (income != null) {
                    // Total income, expenditure and net income use the same rule: zero greys the
                    // icon, and any other value is written as text. The same zero test also makes
                    // the matching tile ignore taps in bindClicks.
                    if (income.getIncome() == 0) {
                        incomeAllIcon.setImageResource(R.mipmap.info_incomeall_gray);
                        if (ThemeConfig.themeMode == 1) {
                            incomeAllIcon.setImageResource(R.mipmap.info_incomeall_gray_1);
                        }
                    } else {
                        incomeAllText.setText("" + vo.getData().getIncome());
                        if (ThemeConfig.themeMode == 1) {
                            incomeAllText.setBackgroundResource(R.drawable.info_number_back);
                        }
                    }
                    if (income.getExpenditure() == 0) {
                        incomeBusinessIcon.setImageResource(R.mipmap.info_incomebusiness_gray);
                        if (ThemeConfig.themeMode == 1) {
                            incomeBusinessIcon.setImageResource(R.mipmap.info_incomebussiness_gray_1);
                        }
                    } else {
                        incomeBusinessText.setText("" + vo.getData().getExpenditure());
                        if (ThemeConfig.themeMode == 1) {
                            incomeBusinessText.setBackgroundResource(R.drawable.info_number_back);
                        }
                    }
                    if (income.getNetIncome() == 0) {
                        incomeGetIcon.setImageResource(R.mipmap.info_incomeget_gray);
                        if (ThemeConfig.themeMode == 1) {
                            incomeGetIcon.setImageResource(R.mipmap.info_incomeget_gray);
                        }
                    } else {
                        incomeGetText.setText("" + vo.getData().getNetIncome());
                        if (ThemeConfig.themeMode == 1) {
                            incomeGetText.setBackgroundResource(R.drawable.info_number_back);
                        }
                    }
                }

            }
        });
        // Fetches per-department flags by family id. Each department has a _data flag that
        // switches its icon away from the gray default and a _dot flag that shows its dot group;
        // the two are checked independently.
        dotLoader = new CompareStatusTask(activity, familyQuery, new VoCallback<DotResultVO>() {
            @Override
            public void onExpired() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onSuccess(ResultVO<DotResultVO> vo) {
                DotResultVO result = vo.getData();
                // Saved even when null, so an empty result leaves the department tiles gated shut.
                dotResult = result;
                if (result == null) {
                    return;
                }
                // For example, gongan_data true with gongan_dot false colors the police icon and
                // lets its tile open FamilyGonganActivity, but leaves the police dot hidden.
                if (result.isGongan_data()) {
                    policeIcon.setImageResource(R.mipmap.info_gongan);
                    if (ThemeConfig.themeMode == 1) {
                        policeIcon.setImageResource(R.mipmap.info_gongan_1);
                    }
                }
                if (result.isGongan_dot()) {
                    policeDotGroup.setVisibility(View.VISIBLE);
                }
                if (result.isJianshe_data()) {
                    buildIcon.setImageResource(R.mipmap.info_build);
                    if (ThemeConfig.themeMode == 1) {
                        buildIcon.setImageResource(R.mipmap.info_build_1);
                    }
                }
                if (result.isJianshe_dot()) {
                    buildDotGroup.setVisibility(View.VISIBLE);
                }
                // Overrides the no-star education image that bindBaseInfo set in the earlier
                // base-info success, and only then makes that header icon clickable.
                if (result.isStudent_dot()) {
                    eduStatusIcon.setImageResource(R.mipmap.up_edu_star);
                    eduStatusIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // familyId is checked at tap time, because the listener remains
                            // attached long after this callback returns.
                            if(familyId!=null) {
                                FamilyJiaoyuActivity.start(activity, familyId);
                            }
                        }
                    });
                }
                if (result.isJiaoyu_data()) {
                    eduIcon.setImageResource(R.mipmap.info_edu);
                    if (ThemeConfig.themeMode == 1) {
                        eduIcon.setImageResource(R.mipmap.info_edu_1);
                    }
                }
                if (result.isJiaoyu_dot()) {
                    eduDotGroup.setVisibility(View.VISIBLE);
                }

                if (result.isWeiji_data()) {
                    healthIcon.setImageResource(R.mipmap.info_heath);
                    if (ThemeConfig.themeMode == 1) {
                        healthIcon.setImageResource(R.mipmap.info_health_1);
                    }
                }
                if (result.isWeiji_dot()) {
                    healthDotGroup.setVisibility(View.VISIBLE);
                }
                if (result.isYimin_data()) {
                    migrationIcon.setImageResource(R.mipmap.info_goout);
                    if (ThemeConfig.themeMode == 1) {
                        migrationIcon.setImageResource(R.mipmap.info_goout_1);
                    }
                }
                if (result.isYimin_dot()) {
                    migrationDotGroup.setVisibility(View.VISIBLE);
                }
                if (result.isMinzheng_data()) {
                    civilIcon.setImageResource(R.mipmap.info_minzheng);
                    if (ThemeConfig.themeMode == 1) {
                        civilIcon.setImageResource(R.mipmap.info_minzheng_1);
                    }
                }
                if (result.isMinzheng_dot()) {
                    civilDotGroup.setVisibility(View.VISIBLE);
                }
                if (result.isRenshe_data()) {
                    hrIcon.setImageResource(R.mipmap.info_rense);
                    if (ThemeConfig.themeMode == 1) {
                        hrIcon.setImageResource(R.mipmap.info_rense_1);
                    }
                }
                if (result.isRenshe_dot()) {
                    hrDotGroup.setVisibility(View.VISIBLE);
                }
                if (result.isGuotu_data()) {
                    landIcon.setImageResource(R.mipmap.info_guotu);
                }
                if (result.isGuotu_dot()) {
                    landDotGroup.setVisibility(View.VISIBLE);
                }
                if (result.isGongshang_data()) {
                    industryIcon.setImageResource(R.mipmap.info_gongshang);
                    if (ThemeConfig.themeMode == 1) {
                        industryIcon.setImageResource(R.mipmap.info_gongshang_1);
                    }
                }
                if (result.isGongshang_dot()) {
                    industryDotGroup.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Launches this screen with the three extras under the keys "id", "fid" and "idnumber", which
     * onCreate reads back under the same keys. The slide-in animation pairs with the reverse slide
     * that onPause plays when the screen finishes.
     */
    public static void start(Activity context, String pId, String fId, String idnumber) {
        Intent intent = new Intent(context, PoorMainActivity.class);
        intent.putExtra("id", pId);
        intent.putExtra("fid", fId);
        intent.putExtra("idnumber", idnumber);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.anim_right_in, R.anim.anim_left_out);
    }

    /**
     * Fills the header from the base record. Status "1", "2" and "3" each get their own background
     * and text color and show statusTime through ViewUtils.valueOrDash; any other string uses
     * tuopin_no with empty text. getStatus() is dereferenced directly, so it must be non-null.
     */
    private void bindBaseInfo(BaseInfoVO vo) {
        nameText.setText(vo.getFullName());
        sexText.setText(vo.getGender());
        nationText.setText(vo.getEthnic());
        bornText.setText(vo.getDateOfBirth());
        addressText.setText(vo.getHomeAddress());
        idCardText.setText(vo.getIdnumber());
        if (vo.getStatus().equals("1")) {
            poorStatusGroup.setBackgroundResource(R.mipmap.tuopin_yes);
            statusText.setText(ViewUtils.valueOrDash(vo.getStatusTime()));
            statusText.setTextColor(Color.parseColor("#00c962"));
        } else if (vo.getStatus().equals("2")) {
            poorStatusGroup.setBackgroundResource(R.mipmap.tuopin_yu);
            statusText.setText(ViewUtils.valueOrDash(vo.getStatusTime()));
            statusText.setTextColor(Color.parseColor("#f7b32f"));
        } else if (vo.getStatus().equals("3")) {
            poorStatusGroup.setBackgroundResource(R.mipmap.tuopin_fan);
            statusText.setText(ViewUtils.valueOrDash(vo.getStatusTime()));
            statusText.setTextColor(Color.parseColor("#c900aa"));
        } else {
            poorStatusGroup.setBackgroundResource(R.mipmap.tuopin_no);
            statusText.setText("");
            statusText.setTextColor(Color.parseColor("#db0000"));
        }
        // The boolean flags below only ever turn their icon to the positive image. Water is the
        // exception: it also records its result in waterSafe on both branches, so a reload picks
        // up the latest value.
        if (vo.isNcms()) {
            healthStatusIcon.setImageResource(R.mipmap.icon_health_yes);
        }
        if (vo.isClothes()) {
            clothesStatusIcon.setImageResource(R.mipmap.icon_clothes_yes);
        }
        if (vo.isDrinkingWaterSafe()) {
            waterSafe = true;
            waterStatusIcon.setImageResource(R.mipmap.icon_water_yes);
            waterIcon.setImageResource(R.mipmap.info_water);
        } else {
            waterSafe = false;
            waterIcon.setImageResource(R.mipmap.info_water);
        }
        // A true education flag shows the no-star image; the marker loader may later swap it for
        // the star image when the student flag is set.
        if (vo.isEducation()) {
            eduStatusIcon.setImageResource(R.mipmap.up_edu_nostar);
        }
        if (vo.isHouse()) {
            houseStatusIcon.setImageResource(R.mipmap.icon_house_yes);
        }
        if (vo.isMoney()) {
            moneyStatusIcon.setImageResource(R.mipmap.icon_money_yes);
        }
    }

    /**
     * Registers the tile tap handlers. Plain tiles open their screen with familyId as it is at tap
     * time. Income and department tiles first check that a result was loaded, that the figure or
     * data flag is positive, and that the id they pass is non-null. Any failed check ignores the
     * tap.
     */
    private void bindClicks() {
        //企业助脱
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // familyId is passed without a check here and on the plain tiles down to the
                // charge tile, so these screens may receive null if "fid" was absent.
                BangfuListAcitvity.start(activity, familyId);
            }
        });
        //基本信息
        detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailActivity.start(activity, familyId);
            }
        });
        //家庭成员
        familyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FamilyActivity.start(activity, familyId);
            }
        });
        //致贫原因
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReasonActivity.start(activity, familyId);
            }
        });
        //住房信息
        houseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HouseActivity.start(activity, familyId);
            }
        });
        //家电信息
        electricLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ElectricActivity.start(activity, familyId);
            }
        });

        //交通信息
        carLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarActivity.start(activity, familyId);
            }
        });
        //生活状况
        lifeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LifeActivity.start(activity, familyId);
            }
        });
        //生产条件
        produceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProduceActivity.start(activity, familyId);
            }
        });
        //饮用水安全
        waterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the water detail only when bindBaseInfo recorded safe drinking water and
                // an ID number is known; this tile is keyed by idNumber, not familyId.
                if (waterSafe == false || idNumber == null) {
                } else {
                    FamilyShuiliActivity.start(activity, idNumber);
                }

            }
        });
        //总收入
        incomeAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three guards in order: no income loaded yet, total income zero (the case where
                // the icon was greyed), or no family id. Only when all three pass does the screen
                // open.
                if (income == null) {
                } else if (income.getIncome() == 0) {

                } else if (familyId == null) {
                } else {
                    IncomeAllActivity.start(activity, familyId);
                }
            }
        });

        //支出
        incomeBusinessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard chain as the total-income tile, keyed on expenditure.
                if (income == null) {
                } else if (income.getExpenditure() == 0) {
                } else if (familyId == null) {
                } else {
                    IncomeBusinessActivity.start(activity, familyId);
                }

            }
        });
        //纯收入
        incomeGetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard chain again, keyed on net income.
                if (income == null) {
                } else if (income.getNetIncome() == 0) {
                } else if (familyId == null) {
                } else {
                    IncomeGetActivity.start(activity, familyId);
                }

            }
        });
        // The help plan and charge tiles are always clickable and pass familyId straight through.
        helpPlanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpPlanProjectActivity.start(activity, familyId);
            }
        });
        chargeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpChargeActivity.start(activity, familyId);
            }
        });

        policeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Department tiles are gated on the same _data flag that colored the icon, so only
                // colored tiles open their screen.
                if (dotResult == null || dotResult.isGongan_data() == false || familyId == null) {
                } else {
                    FamilyGonganActivity.start(activity, familyId);
                }
            }
        });

        healthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dotResult == null || dotResult.isWeiji_data() == false || familyId == null) {
                } else {
                    FamilyJiweiActivity.start(activity, familyId);
                }
            }
        });

        hrLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dotResult == null || dotResult.isRenshe_data() == false || familyId == null) {
                } else {
                    FamilyRenSheActivity.start(activity, familyId);
                }
            }
        });
        industryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dotResult == null || dotResult.isGongshang_data() == false || familyId == null) {
                } else {
                    FamilyGongShangActivity.start(activity, familyId);
                }
            }
        });

        eduLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dotResult == null || dotResult.isJiaoyu_data() == false || familyId == null) {
                } else {
                    FamilyJiaoyuActivity.start(activity, familyId);
                }
            }
        });

        migrationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Migration and build (next) pass idNumber instead of familyId, so they check that
                // id instead.
                if (dotResult == null || dotResult.isYimin_data() == false || idNumber == null) {
                } else {
                    FamilyYiMinActivity.start(activity, idNumber);
                }
            }
        });

        buildLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dotResult == null || dotResult.isJianshe_data() == false || idNumber == null) {
                } else {
                    FamilyBuildActivity.start(activity, idNumber);
                }
            }
        });

        civilLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dotResult == null || dotResult.isMinzheng_data() == false || familyId == null) {
                } else {
                    // This department screen is opened through its launch method rather than
                    // start, with the same two arguments.
                    FamilyMinZhengActivity.launch(activity, familyId);
                }
            }
        });

        landLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dotResult == null || dotResult.isGuotu_data() == false || familyId == null) {
                } else {
                    FamilyGuotuActivity.start(activity, familyId);
                }
            }
        });

        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Inflates the layout, looks up the view fields, applies theme mode 1 styling, then binds tile
     * clicks. It has to run before bindClicks and before any loader callback, since both read
     * these fields.
     */
    private void initViews() {
        setContentView(R.layout.poorinfo_main);
        ImageView backButton = (ImageView) findViewById(R.id.img_back);
        TextView titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setText("信息");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing here makes onPause play the exit slide.
                finish();
            }
        });
        //企业助脱
        helpLayout = (RelativeLayout) findViewById(R.id.rel_help3);
        helpIcon = (ImageView) findViewById(R.id.img_help3);
        poorInfoBg =(LinearLayout) findViewById(R.id.ll_poorinfobg);
        nameText = (TextView) findViewById(R.id.txt_person_name);
        sexText = (TextView) findViewById(R.id.txt_person_sex);
        nationText = (TextView) findViewById(R.id.txt_person_nation);
        bornText = (TextView) findViewById(R.id.txt_person_born);
        addressText = (TextView) findViewById(R.id.txt_person_address);
        idCardText = (TextView) findViewById(R.id.txt_person_idcard);
        waterStatusIcon = (ImageView) findViewById(R.id.img_s_water);
        clothesStatusIcon = (ImageView) findViewById(R.id.img_s_clothes);
        houseStatusIcon = (ImageView) findViewById(R.id.img_s_house);
        eduStatusIcon = (ImageView) findViewById(R.id.img_s_edu);
        healthStatusIcon = (ImageView) findViewById(R.id.img_s_health);
        moneyStatusIcon = (ImageView) findViewById(R.id.img_s_money);
        poorStatusGroup = (LinearLayout) findViewById(R.id.ll_tuopin);
        statusText = (RotateTextView)findViewById(R.id.txt_tuopin);
        poorInfoLabel1 = (TextView) findViewById(R.id.txt_poorinfo1);
        infoGroup1 = (LinearLayout) findViewById(R.id.ll_poorinfo1);
        detailLayout = (RelativeLayout)findViewById(R.id.rel_detail);
        poorInfoLabel2 = (TextView)findViewById(R.id.txt_poorinfo2);
        familyLayout = (RelativeLayout)findViewById(R.id.rel_family);
        familyIcon = (ImageView)findViewById(R.id.img_family);
        poorInfoLabel3 = (TextView)findViewById(R.id.txt_poorinfo3) ;
        familyCountText = (TextView)findViewById(R.id.txt_family_txt);
        reasonLayout = (RelativeLayout)findViewById(R.id.rel_reason);
        poorInfoLabel4 = (TextView)findViewById(R.id.txt_poorinfo4) ;
        poorInfoLabel5 = (TextView)findViewById(R.id.txt_poorinfo5) ;
        infoGroup2 = (LinearLayout)findViewById(R.id.ll_poorinfo2) ;
        houseLayout = (RelativeLayout)findViewById(R.id.rel_house);
        houseIcon = (ImageView)findViewById(R.id.img_house);
        poorInfoLabel6 =  (TextView)findViewById(R.id.txt_poorinfo6) ;
        houseCountText = (TextView)findViewById(R.id.txt_house_txt);
        electricLayout = (RelativeLayout)findViewById(R.id.rel_ele);
        electricIcon = (ImageView)findViewById(R.id.img_ele);
        electricLabel = (TextView)findViewById(R.id.txt_poorinfo7);
        electricCountText = (TextView)findViewById(R.id.txt_ele_txt);
        carLayout = (RelativeLayout)findViewById(R.id.rel_car);
        carIcon = (ImageView)findViewById(R.id.img_car);
        carLabel = (TextView)findViewById(R.id.txt_poorinfo8);
        waterIcon = (ImageView)findViewById(R.id.img_shuili);
        carCountText = (TextView)findViewById(R.id.txt_car_txt);
        infoGroup3 = (LinearLayout)findViewById(R.id.ll_poorinfo3);
        lifeLayout = (RelativeLayout)findViewById(R.id.rel_life);
        lifeLabel = (TextView)findViewById(R.id.txt_poorinfo9);
        produceLayout = (RelativeLayout)findViewById(R.id.rel_produce);
        produceLabel = (TextView)findViewById(R.id.txt_poorinfo10);
        waterLayout = (RelativeLayout)findViewById(R.id.rel_shuili);
        waterIcon = (ImageView)findViewById(R.id.img_shuili);
        waterLabel = (TextView)findViewById(R.id.txt_poorinfo11);
        waterSubLabel = (TextView)findViewById(R.id.txt_poorinfo12);
        infoGroup4 = (LinearLayout)findViewById(R.id.ll_poorinfo4);
        incomeAllLayout = (RelativeLayout) findViewById(R.id.rel_incomeall);
        incomeAllIcon = (ImageView) findViewById(R.id.img_incomeall);
        incomeAllLabel = (TextView)findViewById(R.id.txt_poorinfo13);
        incomeAllText = (TextView)findViewById(R.id.txt_incomeall_txt);
        incomeGetLayout = (RelativeLayout)findViewById(R.id.rel_incomeget);
        incomeGetIcon = (ImageView)findViewById(R.id.img_incomeget);
        incomeGetLabel = (TextView)findViewById(R.id.txt_poorinfo14);
        incomeGetText = (TextView)findViewById(R.id.txt_incomeget_txt);
        incomeBusinessLayout = (RelativeLayout)findViewById(R.id.rel_incomebusiness);
        incomeBusinessIcon = (ImageView)findViewById(R.id.img_incomebusiness);
        incomeBusinessLabel = (TextView)findViewById(R.id.txt_poorinfo15);
        incomeBusinessText = (TextView)findViewById(R.id.txt_incomebusiness_txt);
        expenseLabel = (TextView)findViewById(R.id.txt_poorinfo16) ;
        infoGroup5 = (LinearLayout)findViewById(R.id.ll_poorinfo5) ;
        helpPlanLayout = (RelativeLayout)findViewById(R.id.rel_helpplan);
        helpPlanLabel = (TextView)findViewById(R.id.txt_poorinfo17);
        chargeLayout = (RelativeLayout)findViewById(R.id.rel_charge);
        chargeLabel = (TextView)findViewById(R.id.txt_poorinfo18);
        helpTitleText = (TextView)findViewById(R.id.txt_poorinfo19);
        helpSubLabel = (TextView)findViewById(R.id.txt_poorinfo20);
        infoGroup6 = (LinearLayout)findViewById(R.id.ll_poorinfo6) ;
        policeLayout = (RelativeLayout)findViewById(R.id.rel_gongan);
        policeIcon = (ImageView)findViewById(R.id.img_gonggan);
        policeLabel = (TextView)findViewById(R.id.txt_poorinfo21);
        policeDotGroup = (LinearLayout)findViewById(R.id.ll_dot_gongan);
        healthLayout = (RelativeLayout)findViewById(R.id.rel_weiji);
        healthIcon = (ImageView)findViewById(R.id.img_weiji);
        healthLabel = (TextView)findViewById(R.id.txt_poorinfo22);
        healthDotGroup = (LinearLayout)findViewById(R.id.ll_dot_weiji);
        hrLayout = (RelativeLayout)findViewById(R.id.rel_renshe);
        hrIcon = (ImageView)findViewById(R.id.img_renshe);
        hrLabel = (TextView)findViewById(R.id.txt_poorinfo23);
        hrDotGroup = (LinearLayout)findViewById(R.id.ll_dot_renshe);
        industryLayout = (RelativeLayout)findViewById(R.id.rel_gongshang);
        industryIcon = (ImageView)findViewById(R.id.img_gongshang);
        industryLabel = (TextView)findViewById(R.id.txt_poorinfo24);
        industryDotGroup = (LinearLayout)findViewById(R.id.ll_dot_gongshang);
        eduLayout = (RelativeLayout)findViewById(R.id.rel_edu);
        eduIcon = (ImageView)findViewById(R.id.img_jiaoyu);
        eduLabel = (TextView)findViewById(R.id.txt_poorinfo25);
        eduDotGroup = (LinearLayout)findViewById(R.id.ll_dot_jiaoyu);
        migrationLayout = (RelativeLayout)findViewById(R.id.rel_goout);
        migrationIcon = (ImageView)findViewById(R.id.img_yimin);
        migrationLabel = (TextView)findViewById(R.id.txt_poorinfo26);
        migrationDotGroup = (LinearLayout)findViewById(R.id.ll_dot_yimin);
        buildLayout = (RelativeLayout)findViewById(R.id.rel_build);
        buildIcon = (ImageView)findViewById(R.id.img_zhujian);
        buildLabel = (TextView)findViewById(R.id.txt_poorinfo27);
        buildDotGroup = (LinearLayout)findViewById(R.id.ll_dot_zhujian);
        civilLayout = (RelativeLayout)findViewById(R.id.rel_minzheng);
        civilIcon = (ImageView)findViewById(R.id.img_minzheng);
        civilLabel = (TextView)findViewById(R.id.txt_poorinfo28);
        civilDotGroup = (LinearLayout)findViewById(R.id.ll_dot_minzheng);
        landLayout = (RelativeLayout)findViewById(R.id.rel_guotu);
        landIcon = (ImageView)findViewById(R.id.img_guotu);
        landLabel = (TextView)findViewById(R.id.txt_poorinfo29);
        landDotGroup = (LinearLayout)findViewById(R.id.ll_dot_guotu);

        detailIcon =(ImageView)findViewById(R.id.imgdetail);
        reasonIcon = (ImageView)findViewById(R.id.img_reason);
        lifeIcon = (ImageView)findViewById(R.id.img_life);
        produceIcon = (ImageView)findViewById(R.id.img_produce);
        poorStatusGroup = (LinearLayout) findViewById(R.id.ll_tuopin);
       statusText = (RotateTextView)findViewById(R.id.txt_tuopin);
        // Theme mode 1 repaints backgrounds with commom_b, turns labels and counts white, shows
        // the help row and sets _1 icons. Department icons get their gray _1 variants until the
        // marker loader reports data for them.
        if(ThemeConfig.themeMode==1){
            helpLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            titleText.setTextColor(getResources().getColor(R.color.title_t));
            poorInfoBg.setBackgroundColor(getResources().getColor(R.color.commom_b));
            infoGroup1.setBackgroundColor(getResources().getColor(R.color.commom_b));
            infoGroup2.setBackgroundColor(getResources().getColor(R.color.commom_b));
            infoGroup3.setBackgroundColor(getResources().getColor(R.color.commom_b));
            infoGroup4.setBackgroundColor(getResources().getColor(R.color.commom_b));
            infoGroup5.setBackgroundColor(getResources().getColor(R.color.commom_b));
            infoGroup6.setBackgroundColor(getResources().getColor(R.color.commom_b));
            buildLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            carLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            chargeLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            detailLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            eduLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            electricLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            familyLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            policeLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            industryLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            migrationLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            landLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            helpPlanLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            houseLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            incomeAllLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            incomeBusinessLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            incomeGetLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            lifeLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            civilLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            produceLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            reasonLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            hrLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            waterLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));
            healthLayout.setBackgroundColor(getResources().getColor(R.color.commom_b));

            poorInfoLabel1.setTextColor(getResources().getColor(R.color.white));
            poorInfoLabel2.setTextColor(getResources().getColor(R.color.white));
            poorInfoLabel3.setTextColor(getResources().getColor(R.color.white));
            poorInfoLabel4.setTextColor(getResources().getColor(R.color.white));
            poorInfoLabel5.setTextColor(getResources().getColor(R.color.white));
            poorInfoLabel6.setTextColor(getResources().getColor(R.color.white));
            electricLabel.setTextColor(getResources().getColor(R.color.white));
            carLabel.setTextColor(getResources().getColor(R.color.white));
            lifeLabel.setTextColor(getResources().getColor(R.color.white));
            produceLabel.setTextColor(getResources().getColor(R.color.white));
            waterLabel.setTextColor(getResources().getColor(R.color.white));
            waterSubLabel.setTextColor(getResources().getColor(R.color.white));
            incomeAllLabel.setTextColor(getResources().getColor(R.color.white));
            incomeGetLabel.setTextColor(getResources().getColor(R.color.white));
            incomeBusinessLabel.setTextColor(getResources().getColor(R.color.white));
            expenseLabel.setTextColor(getResources().getColor(R.color.white));
            helpPlanLabel.setTextColor(getResources().getColor(R.color.white));
            chargeLabel.setTextColor(getResources().getColor(R.color.white));
            // Under any other theme mode the help row keeps its layout visibility.
            helpLayout.setVisibility(View.VISIBLE);
            helpTitleText.setText("企业帮扶");
            helpTitleText.setTextColor(getResources().getColor(R.color.white));
            helpSubLabel.setTextColor(getResources().getColor(R.color.white));
            policeLabel.setTextColor(getResources().getColor(R.color.white));
            healthLabel.setTextColor(getResources().getColor(R.color.white));
            hrLabel.setTextColor(getResources().getColor(R.color.white));
            industryLabel.setTextColor(getResources().getColor(R.color.white));
            eduLabel.setTextColor(getResources().getColor(R.color.white));
            migrationLabel.setTextColor(getResources().getColor(R.color.white));
            buildLabel.setTextColor(getResources().getColor(R.color.white));
            civilLabel.setTextColor(getResources().getColor(R.color.white));
            landLabel.setTextColor(getResources().getColor(R.color.white));
            familyCountText.setTextColor(getResources().getColor(R.color.white));
            houseCountText.setTextColor(getResources().getColor(R.color.white));
            electricCountText.setTextColor(getResources().getColor(R.color.white));
            carCountText.setTextColor(getResources().getColor(R.color.white));
            incomeAllText.setTextColor(getResources().getColor(R.color.white));
            incomeBusinessText.setTextColor(getResources().getColor(R.color.white));
            incomeGetText.setTextColor(getResources().getColor(R.color.white));
            detailIcon.setImageResource(R.mipmap.info_detail_1);
            familyIcon.setImageResource(R.mipmap.info_family_1);
            reasonIcon.setImageResource(R.mipmap.info_reason_1);
            houseIcon.setImageResource(R.mipmap.info_house_1);
            electricIcon.setImageResource(R.mipmap.info_ele_1);
            lifeIcon.setImageResource(R.mipmap.info_life_1);
            produceIcon.setImageResource(R.mipmap.info_produce_1);
            waterIcon.setImageResource(R.mipmap.info_water_1);
            incomeAllIcon.setImageResource(R.mipmap.info_incomeall_1);
            // The later zero check in the income loader overwrites these icons only for figures
            // that come back as zero.
            incomeBusinessIcon.setImageResource(R.mipmap.info_incomeget_1);
            policeIcon.setImageResource(R.mipmap.info_gongan_gray_1);
            healthIcon.setImageResource(R.mipmap.info_health_gray_1);
            hrIcon.setImageResource(R.mipmap.info_rense_gray_1);
            industryIcon.setImageResource(R.mipmap.info_gongshang_gray_1);
            eduIcon.setImageResource(R.mipmap.info_edu_gray_1);
            migrationIcon.setImageResource(R.mipmap.info_goout_gray_1);
            buildIcon.setImageResource(R.mipmap.info_build_gray_1);
            civilIcon.setImageResource(R.mipmap.info_minzheng_gray_1);
            landIcon.setImageResource(R.mipmap.info_guotu_gray_1);
        }

        //点击事件
        bindClicks();
    }

    /**
     * A child screen that returns RESULT_OK triggers a reload starting from base info. personQuery
     * is reset to personId first, because the earlier base-info success switched it to familyId.
     * That success then starts the count chain and the marker loader again. Other result codes
     * leave the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            personQuery.setId(personId);
            baseInfoLoader.start();
        }
    }

    /**
     * Order matters: initViews looks up the views, initLoaders creates the query objects and
     * loaders, and only then are the extras copied into the queries and base info started. With no
     * extras nothing is loaded and the views keep their layout or theme defaults.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        inflater = LayoutInflater.from(activity);
        initViews();
        initLoaders();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            personId = bundle.getString("id");
            familyId = bundle.getString("fid");
            idNumber = bundle.getString("idnumber");
            // familyQuery is set here and only here, since the marker loader is its only user.
            familyQuery.setId(familyId);
            // personQuery holds personId until base info succeeds.
            personQuery.setId(personId);
            baseInfoLoader.start();
        }
    }

    /**
     * Plays the reverse slide only when the screen is finishing, matching the enter animation from
     * start; a pause for any other reason leaves the default transition.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing()) {
            activity.overridePendingTransition(R.anim.anim_left_in, R.anim.anim_right_out);
        }
    }

    /**
     * Adds nothing beyond the superclass; data is loaded in onCreate and onActivityResult, not on
     * each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

}
